/*
 * Loads the home tabs that MainFragment serves and sends answers to questions; each list reply is
 * handed to MainFragment together with the type it was asked for.
 */
package miderex.app.mvp.impls

import miderex.app.data.api.ApiInterface
import miderex.app.data.bean.PageBean
import miderex.app.data.resp.BaseResp
import miderex.app.ext.convert
import miderex.app.ext.toast
import miderex.app.net.RetrofitFactory
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.fragment.MainFragment

/**
 * Presenter for the home page: the lists of the post, article, recommend and showpic tabs, and
 * answers to questions.
 */
class MainFragmentPresenter : BasePresenter<MainFragment>() {
    /**
     * currentPage indexes mContext.mStack to pick the tab whose refresh layout stops. The reply
     * goes to returnData with its type, so one handler can serve every tab.
     */
    fun pageData(mContext: MainFragment, page: Int, postType: String, type: String, currentPage: Int) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.pageData(page, postType, type)
                .convert()
                .subscribe(resultTo(mContext, mContext.mStack[currentPage]) { data: PageBean -> mContext.returnData(data, type) })
    }

    fun commentReplay(mContext: MainFragment, replay: String, qid: String) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        // The API takes qid first, so the two arguments swap order here.
        api.commentReplay(qid, replay)
                .convert()
                .subscribe(object : BaseSubscriber<String>() {
                    override fun onNext(t: BaseResp<String>) {
                        super.onNext(t)
                        // The msg is toasted whatever the code; activity is null-checked, so a
                        // reply that arrives after the fragment detaches shows nothing.
                        mContext.activity?.toast(t.msg)
                    }
                })
    }
}
