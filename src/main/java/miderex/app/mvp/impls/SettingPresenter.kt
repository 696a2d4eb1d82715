/*
 * Sends the account-deletion request and reports the result to the settings screen. The request
 * runs on the IO scheduler and its callbacks come back on the main thread. A successful reply
 * calls back into SettingActivity; any other reply only shows a toast.
 */
package miderex.app.mvp.impls

import android.content.Context
import miderex.app.data.api.ApiInterface
import miderex.app.data.resp.BaseResp
import miderex.app.ext.convert
import miderex.app.ext.toast
import miderex.app.net.RetrofitFactory
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.activity.SettingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingPresenter : BasePresenter<SettingActivity>() {

    /**
     * mContext must be a SettingActivity for a successful reply, because the success branch casts
     * it to that type.
     */
    fun delAccount(mContext: Context){
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.delAccount()
                .convert()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseSubscriber<String>() {
                    // Only code 1 is a deletion; any other reply shows its message and keeps the
                    // login.
                    override fun onNext(t: BaseResp<String>) {
                        super.onNext(t)
                        if (t.code == 1) (mContext as SettingActivity).delResult() else mContext.toast(t.msg)
                    }

                    // Errors and completion are left to BaseSubscriber's own handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                })
    }

}
