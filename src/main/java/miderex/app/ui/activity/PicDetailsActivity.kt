/*
 * Turns on the inherited comment box by overriding commentable.
 */
package miderex.app.ui.activity

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_content_details.*

/**
 * A picture post's detail screen, with a comment box that extra "isComment" = 1 focuses.
 */
class PicDetailsActivity : ContentDetailsActivity() {
    override val commentable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate has shown the box, so the focus request reaches a visible
        // field.
        if (intent.getIntExtra("isComment", 0) == 1) comment_edit.requestFocus()
    }
}
