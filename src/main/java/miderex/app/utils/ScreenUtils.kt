/*
 * Converts density-independent sizes to pixels and hides the soft keyboard.
 */
package miderex.app.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object ScreenUtils {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5, plus
     * 0.5 is 5.0, so 5.
     */
    fun dip2px(context: Context, dpValue: Float): Int =
            (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    fun hideKeyBoard(activity: Activity) {
        // With no focused view there is no window token to hide from, so nothing happens.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
