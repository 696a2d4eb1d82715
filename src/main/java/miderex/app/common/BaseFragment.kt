/*
 * Fragment base with a lazily built presenter and a loading dialog that is shown at most once at a
 * time.
 */
package miderex.app.common

import android.app.ProgressDialog
import android.support.v4.app.Fragment

open class BaseFragment<P> : Fragment() {
    val presenter: P by lazy { createPresenter<P>(this) }
    private var loading: ProgressDialog? = null

    fun showLoading() {
        if (loading == null) loading = ProgressDialog.show(activity, null, "加载中…")
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
