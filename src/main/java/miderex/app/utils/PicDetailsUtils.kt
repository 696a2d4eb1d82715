/*
 * Both references are process-wide, start as null, and keep whatever dialog was last assigned to
 * them.
 */
package miderex.app.utils

import android.support.v4.app.DialogFragment

/**
 * The picture screen's pending dialogs, which the lists hand permission and activity results to.
 */
object PicDetailsUtils {
    var dialog: DialogFragment? = null
    var shareDialog: ShareDialog? = null
}
