/*
 * Opens the preference store at startup, before any screen reads it.
 */
package miderex.app

import android.app.Application
import miderex.app.common.BasePreference

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        BasePreference.init(this)
    }
}
