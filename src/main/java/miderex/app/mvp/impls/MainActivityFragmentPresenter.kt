/*
 * The activity-tab requests report to MainActivityFragment, which passes their data to its pages.
 * pageData and search report straight to the InfoPostFragment that asked. In each resultTo, the
 * second argument picks whose refresh layout stops when the reply or error arrives: mStack[1] for
 * past activities, mStack[0] for activity entries, and the asking fragment itself for home and
 * search lists.
 */
package miderex.app.mvp.impls

import miderex.app.data.api.ApiInterface
import miderex.app.ext.convert
import miderex.app.net.RetrofitFactory
import miderex.app.ui.fragment.InfoPostFragment
import miderex.app.ui.fragment.MainActivityFragment

/**
 * Presenter for the activity tab, and for the lists that InfoPostFragment loads itself (the all
 * and question home tabs, search results).
 */
class MainActivityFragmentPresenter : BasePresenter<MainActivityFragment>() {
    fun currentActivityData(mContext: MainActivityFragment) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        // Unlike the other calls here, this reply goes to CurrentActivityDataSubscriber rather
        // than to resultTo.
        api.currentActivity()
                .convert()
                .subscribe(CurrentActivityDataSubscriber(mContext))
    }

    fun pastActivityData(mContext: MainActivityFragment) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.pastActivity()
                .convert()
                .subscribe(resultTo(mContext, mContext.mStack[1], mContext::pastDataResult))
    }

    fun activityPageData(mContext: MainActivityFragment, activity_id: String, page: Int, order_type: Int) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        // page and order_type pass through unchanged; ActivityCurrentFragment sends page 1 for a
        // new activity or a new order, and counts up on load-more.
        api.activityPage(activity_id, page, order_type)
                .convert()
                .subscribe(resultTo(mContext, mContext.mStack[0], mContext::activityPageDataResult))
    }

    /**
     * A home tab's list: post_type "" and type "all" is every post, "question" the questions.
     */
    fun pageData(mContext: InfoPostFragment, page: Int, postType: String, type: String) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.pageData(page, postType, type)
                .convert()
                .subscribe(resultTo(mContext, mContext, mContext::dataResult))
    }

    fun search(mContext: InfoPostFragment, keyword: String, page: Int) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.search(keyword, page)
                .convert()
                .subscribe(resultTo(mContext, mContext, mContext::dataResult))
    }
}
