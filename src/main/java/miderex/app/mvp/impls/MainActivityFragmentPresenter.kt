package miderex.app.mvp.impls

import io.reactivex.Observable
import miderex.app.R
import miderex.app.data.api.ApiInterface
import miderex.app.data.bean.ActivityPageBean
import miderex.app.data.bean.ActivityPastBean
import miderex.app.data.bean.PageBean
import miderex.app.data.resp.BaseResp
import miderex.app.ext.convert
import miderex.app.ext.toast
import miderex.app.net.RetrofitFactory
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.fragment.InfoPostFragment
import miderex.app.ui.fragment.MainActivityFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Presenter for the activity tab, and for the lists that InfoPostFragment loads itself (the all
 * and question home tabs, search results).
 */
class MainActivityFragmentPresenter : BasePresenter<MainActivityFragment>() {
    fun currentActivityData(mContext: MainActivityFragment) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.currentActivity()
                .convert()
                .subscribe(CurrentActivityDataSubscriber(mContext))
    }

    fun pastActivityData(mContext: MainActivityFragment) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.pastActivity()
                .convert()
                .subscribe(object : BaseSubscriber<ActivityPastBean>() {
                    override fun onNext(t: BaseResp<ActivityPastBean>) {
                        super.onNext(t)
                        if (t.code == 1) mContext.pastDataResult(t.data) else mContext.activity!!.toast(t.msg)
                        finish(mContext.mStack[1])
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finish(mContext.mStack[1])
                    }
                })
    }

    fun activityPageData(mContext: MainActivityFragment, activity_id: String, page: Int, order_type: Int) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.activityPage(activity_id, page, order_type)
                .convert()
                .subscribe(object : BaseSubscriber<ActivityPageBean>() {
                    override fun onNext(t: BaseResp<ActivityPageBean>) {
                        super.onNext(t)
                        if (t.code == 1) mContext.activityPageDataResult(t.data) else mContext.activity!!.toast(t.msg)
                        finish(mContext.mStack[0])
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finish(mContext.mStack[0])
                    }
                })
    }

    /**
     * A home tab's list: post_type "" and type "all" is every post, "question" the questions.
     */
    fun pageData(mContext: InfoPostFragment, page: Int, postType: String, type: String) {
        listInto(mContext, RetrofitFactory().create(ApiInterface::class.java).pageData(page, postType, type))
    }

    fun search(mContext: InfoPostFragment, keyword: String, page: Int) {
        listInto(mContext, RetrofitFactory().create(ApiInterface::class.java).search(keyword, page))
    }

    private fun listInto(mContext: InfoPostFragment, request: Observable<BaseResp<PageBean>>) {
        request.convert()
                .subscribe(object : BaseSubscriber<PageBean>() {
                    override fun onNext(t: BaseResp<PageBean>) {
                        super.onNext(t)
                        if (t.code == 1) mContext.dataResult(t.data) else mContext.activity!!.toast(t.msg)
                        finish(mContext)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finish(mContext)
                    }
                })
    }

    private fun finish(page: android.support.v4.app.Fragment) {
        val refresh = page.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        refresh.finishRefresh()
        refresh.finishLoadmore()
    }
}
