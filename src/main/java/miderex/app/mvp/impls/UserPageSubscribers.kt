/*
 * Subscribers for the three lists on a user's page. Each subclass only fixes which
 * UserPageFragment method receives a code-1 page: postResult, picResult or questResult. The base
 * class registers the request for cancelling, toasts a failing reply, and stops the
 * pull-to-refresh spinner on failure or error.
 */
package miderex.app.mvp.impls

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import miderex.app.R
import miderex.app.data.bean.PageBean
import miderex.app.data.resp.BaseResp
import miderex.app.ext.toast
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.fragment.UserPageFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * One list of a user's page: the request joins the presenter's disposables, so cancelAllRequest
 * stops it, and a code-1 page goes to the fragment's result method for that list.
 */
open class UserPageSubscriber(
    val presenter: UserPagePresenter,
    val mContext: UserPageFragment,
    private val disposables: CompositeDisposable,
    private val result: (PageBean) -> Unit
) : BaseSubscriber<PageBean>() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Adding d lets the presenter's clear dispose this request.
        disposables.add(d)
    }

    override fun onNext(t: BaseResp<PageBean>) {
        super.onNext(t)
        if (t.code == 1) {
            // This branch leaves the refresh layout as it is.
            result(t.data)
        } else {
            mContext.activity!!.toast(t.msg)
            // activity!! and view!! throw if the fragment is detached or its view is destroyed
            // when the reply arrives.
            mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // super logs the error, then the spinner stops; no toast is shown.
        mContext.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
    }
}

class UserPostDataSubscriber(presenter: UserPagePresenter, mContext: UserPageFragment, disposables: CompositeDisposable) :
    UserPageSubscriber(presenter, mContext, disposables, mContext::postResult)

class UserShowPicSubscriber(presenter: UserPagePresenter, mContext: UserPageFragment, disposables: CompositeDisposable) :
    UserPageSubscriber(presenter, mContext, disposables, mContext::picResult)

class UserQuestionSubscriber(presenter: UserPagePresenter, mContext: UserPageFragment, disposables: CompositeDisposable) :
    UserPageSubscriber(presenter, mContext, disposables, mContext::questResult)
