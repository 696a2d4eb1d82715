/*
 * Loads one page of the video list for a category and hands it to MainVideoFragment. The request
 * runs on the IO scheduler and callbacks return on the main thread. The subscription handle goes
 * into the presenter's disposables. Every outcome ends by stopping both indicators of the refresh
 * layout in the first fragment of mStack.
 */
package miderex.app.mvp.impls

import android.widget.Toast
import miderex.app.R
import miderex.app.data.api.ApiInterface
import miderex.app.data.bean.PageBean
import miderex.app.data.resp.BaseResp
import miderex.app.ext.convert
import miderex.app.net.RetrofitFactory
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.fragment.MainVideoFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VideoFragmentPresenter: BasePresenter<MainVideoFragment>() {
    /**
     * page and categoryId choose the page; categoryId goes to the API as a string and returns to
     * allResult as an Int so the fragment can tell which category the page belongs to.
     */
    fun videoList(mContext: MainVideoFragment, page: Int,categoryId: Int){
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.videoList(page, categoryId.toString())
                .convert()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseSubscriber<PageBean>() {
                    // Keeping the handle lets the presenter cancel a pending list request.
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(t: BaseResp<PageBean>) {
                        super.onNext(t)
                        // A reply with any code other than 1 shows the server message as a short
                        // toast and leaves the list unchanged.
                        if (t.code == 1) {
                            mContext.allResult(t.data, categoryId)
                        } else {
                            Toast.makeText(mContext.activity, t.msg, Toast.LENGTH_SHORT).show()
                        }
                        // Both finish calls are needed because one request serves refresh and
                        // load-more; mStack[0] must exist and have its view attached at this
                        // point.
                        mContext.mStack[0].view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
                        mContext.mStack[0].view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadmore()
                    }

                    // A failed request only stops the indicators; the list keeps its current
                    // content.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mContext.mStack[0].view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
                        mContext.mStack[0].view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadmore()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        mContext.mStack[0].view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
                        mContext.mStack[0].view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadmore()
                    }
                })
    }
}
