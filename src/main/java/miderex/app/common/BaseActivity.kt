/*
 * Screen base whose presenter P is built reflectively on first use.
 */
package miderex.app.common

import android.support.v4.app.FragmentActivity

open class BaseActivity<P> : FragmentActivity() {
    val presenter: P by lazy { createPresenter<P>(this) }
}
