package miderex.app.mvp.impls

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V> {
    val disposables = CompositeDisposable()

    /**
     * Cancels every request still under way, so no reply reaches a screen that is gone.
     */
    fun cancelAllRequest() {
        disposables.clear()
    }
}
