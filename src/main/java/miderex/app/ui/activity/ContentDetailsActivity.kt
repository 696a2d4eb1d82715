/*
 * Asks ContentDetailsPresenter for the post and fills the title and content when detailsResult is
 * called. Subclasses that set commentable also get a comment box; its send button posts through
 * the presenter, and the box is cleared on success.
 */
package miderex.app.ui.activity

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_content_details.*
import miderex.app.R
import miderex.app.common.BaseActivity
import miderex.app.data.bean.ListData
import miderex.app.mvp.impls.ContentDetailsPresenter
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * A post's detail screen for extra "id"; an extra "adv" marks the post as an ad.
 */
open class ContentDetailsActivity : BaseActivity<ContentDetailsPresenter>() {
    /** Whether the screen holds a comment box. */
    protected open val commentable = false
    private lateinit var id: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_details)
        // A missing "id" extra throws here, before any request is made.
        id = intent.getStringExtra("id")!!
        center_txt.text = if (intent.hasExtra("adv")) "广告" else "详情"
        left_img.onClick { finish() }
        if (commentable) {
            comment_box.visibility = View.VISIBLE
            comment_send.onClick { presenter.pushComment(this@ContentDetailsActivity, id, comment_edit.text.toString()) }
        }
        presenter.details(this, id)
    }

    fun detailsResult(data: ListData) {
        details_title.text = data.post_title
        // The excerpt is used when the post has no content; if both are null, the text is left
        // empty.
        details_content.text = data.post_content ?: data.post_excerpt
    }

    fun commentResult() {
        comment_edit.setText("")
    }
}
