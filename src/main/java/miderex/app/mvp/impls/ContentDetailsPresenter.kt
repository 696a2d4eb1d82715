/*
 * Each call builds a fresh API, sends its request through convert and hands a code-1 reply back to
 * the activity that asked. The activity then fills its views or clears its comment box.
 */
package miderex.app.mvp.impls

import miderex.app.data.api.ApiInterface
import miderex.app.data.bean.ListData
import miderex.app.data.resp.BaseResp
import miderex.app.ext.convert
import miderex.app.ext.toast
import miderex.app.net.RetrofitFactory
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.activity.ContentDetailsActivity

/**
 * Presenter for a post's detail screen: the post itself and comments on it.
 */
class ContentDetailsPresenter : BasePresenter<ContentDetailsActivity>() {
    fun details(mContext: ContentDetailsActivity, id: String) {
        // The interceptor reads BasePreference.token when the request goes out, so the token sent
        // is the current one.
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.contentDetails(id)
                .convert()
                .subscribe(object : BaseSubscriber<ListData>() {
                    override fun onNext(t: BaseResp<ListData>) {
                        super.onNext(t)
                        // An error goes only to BaseSubscriber's log, and the screen keeps its
                        // empty views.
                        if (t.code == 1) mContext.detailsResult(t.data) else mContext.toast(t.msg)
                    }
                })
    }

    fun pushComment(mContext: ContentDetailsActivity, id: String, content: String) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.pushComment(id, content)
                .convert()
                .subscribe(object : BaseSubscriber<String>() {
                    override fun onNext(t: BaseResp<String>) {
                        super.onNext(t)
                        // The server's msg is toasted on success and on failure alike; only
                        // success clears the comment box.
                        mContext.toast(t.msg)
                        if (t.code == 1) mContext.commentResult()
                    }
                })
    }
}
