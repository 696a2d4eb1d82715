/*
 * A dialog that shows a title and, on its button, builds a plain-text send intent and opens the
 * system chooser. It then closes itself, and an activity result passed in also closes it.
 */
package miderex.app.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.android.synthetic.main.dialog_share.*
import miderex.app.R
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Shows a post's title and hands the share (title, excerpt and link) to Android's share sheet.
 */
class ShareDialog(context: Context, theme: Int, private val title: String?, private val excerpt: String?,
                  private val url: String?, picUrl: String?) : Dialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        share_title.text = title
        // The text joins title, excerpt and link with newlines and skips the nulls, so a post
        // without an excerpt gives two lines.
        share_btn.onClick {
            val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, listOfNotNull(title, excerpt, url).joinToString("\n"))
            context.startActivity(Intent.createChooser(send, "分享到"))
            // The dialog closes as soon as the chooser starts, not after the user picks a target.
            dismiss()
        }
    }

    /**
     * A share that comes back with a result is over: the dialog closes.
     */
    fun tencentOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dismiss()
    }
}
