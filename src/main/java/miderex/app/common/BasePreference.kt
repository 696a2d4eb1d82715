/*
 * Each read and write goes straight to one private preferences file, and nothing is cached in this
 * object.
 */
package miderex.app.common

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in state, kept in SharedPreferences. A sign-in sets isLogin and token; App calls
 * init() before anything reads them.
 */
object BasePreference {
    /**
     * Reading isLogin or token before init throws.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("miderex", Context.MODE_PRIVATE)
    }

    var isLogin: Boolean
        get() = prefs.getBoolean("isLogin", false)
        set(value) = prefs.edit().putBoolean("isLogin", value).apply()

    var token: String
        get() = prefs.getString("token", "")!!
        set(value) = prefs.edit().putString("token", value).apply()
}
