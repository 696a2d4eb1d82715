/*
 * Reads the running package's own package info from the package manager, with no extra flags, and
 * reports its version.
 */
package miderex.app.utils

import android.content.Context

object Utils {
    /**
     * The versionName of the app's manifest.
     */
    fun getAppVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
