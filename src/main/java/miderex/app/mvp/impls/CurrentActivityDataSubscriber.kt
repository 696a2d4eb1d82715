/*
 * Hands the current-activity response to MainActivityFragment and closes its pull-to-refresh
 * layout however the request ends. Each subscription is added to the fragment presenter's
 * disposables, so it is disposed along with that presenter's other requests.
 */
package miderex.app.mvp.impls

import miderex.app.R
import miderex.app.data.bean.ActivityBean
import miderex.app.data.resp.BaseResp
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.fragment.MainActivityFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

class CurrentActivityDataSubscriber(val mContext: MainActivityFragment) : BaseSubscriber<ActivityBean>() {
    /**
     * Registering the handle lets the presenter cancel this request when it clears its
     * disposables.
     */
    override fun onSubscribe(d: Disposable) {
        mContext.presenter.disposables.add(d)
    }

    override fun onNext(t: BaseResp<ActivityBean>) {
        // The loading state starts here and is cleared in onComplete.
        mContext.showLoading()
        super.onNext(t)
        mContext.currentDataResult(t.data)
        // Both finish calls are made because the same request serves a pull-down refresh and a
        // load-more, and the subscriber cannot tell which one started it; each call needs the
        // fragment's view to still exist.
        mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadmore()
        mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A failed request shows the fragment's no-activity state instead of stale data.
        mContext.noActivity()
        mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadmore()
        mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
    }

    override fun onComplete() {
        super.onComplete()
        mContext.hideLoading()
        mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadmore()
        mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
    }
}
