/*
 * Request and message helpers shared by presenters and screens.
 */
package miderex.app.ext

import android.content.Context
import android.widget.Toast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app's common step for a request: run it on io, deliver on the main thread. The reply is
 * passed on as it is; callers read its code.
 */
fun <T> Observable<T>.convert(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * A toast must be shown on the main thread, which is where convert delivers replies.
 */
fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
