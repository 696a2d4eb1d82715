/*
 * Base presenter that owns the requests of one screen and builds the subscriber that most list
 * screens use.
 */
package miderex.app.mvp.impls

import android.support.v4.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import miderex.app.R
import miderex.app.data.resp.BaseResp
import miderex.app.ext.toast
import miderex.app.rx.BaseSubscriber
import com.scwang.smartrefresh.layout.SmartRefreshLayout

open class BasePresenter<V> {
    /**
     * Every request subscribed through resultTo is added here; clear disposes them but keeps the
     * container usable, so later requests can still be added.
     */
    val disposables = CompositeDisposable()

    /**
     * Cancels every request still under way, so no reply reaches a screen that is gone.
     */
    fun cancelAllRequest() {
        disposables.clear()
    }

    /**
     * Hands a code-1 reply to result and toasts any other reply's msg; either way, and on an error,
     * the refresh and load-more of page's list stop. The request joins disposables.
     */
    protected fun <T> resultTo(mContext: Fragment, page: Fragment, result: (T) -> Unit) = object : BaseSubscriber<T>() {
        override fun onSubscribe(d: Disposable) {
            // This runs before any reply arrives, so even a request that is cancelled at once is
            // tracked.
            disposables.add(d)
        }

        override fun onNext(t: BaseResp<T>) {
            super.onNext(t)
            // mContext only supplies the toast's activity; if it is no longer attached, activity!!
            // throws.
            if (t.code == 1) result(t.data) else mContext.activity!!.toast(t.msg)
            finish()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            finish()
        }

        private fun finish() {
            // page's view must hold a SmartRefreshLayout with id mRefresh; view!! throws if that
            // view is already destroyed.
            val refresh = page.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh)
            refresh.finishRefresh()
            // Both are stopped because one subscriber serves first loads, refreshes and load-more
            // pages alike.
            refresh.finishLoadmore()
        }
    }
}
