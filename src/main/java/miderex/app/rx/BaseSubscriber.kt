/*
 * Observer for BaseResp replies whose methods do nothing except log errors; subclasses override
 * only what they need.
 */
package miderex.app.rx

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import miderex.app.data.resp.BaseResp

open class BaseSubscriber<T> : Observer<BaseResp<T>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: BaseResp<T>) {
    }

    override fun onError(e: Throwable) {
        Log.e("BaseSubscriber", "request failed", e)
    }

    override fun onComplete() {
    }
}
