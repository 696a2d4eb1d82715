/*
 * Fetches a user's posts, shown pictures and questions for UserPageFragment, and sends like
 * requests for the items on that page. The three loaders share one pipeline: the request runs on
 * the IO scheduler, callbacks arrive on the main thread, and a dedicated subscriber gets the
 * presenter, the fragment and the presenter's disposables. likePage instead handles its reply
 * inline and reports the new like state for a single list position.
 */
package miderex.app.mvp.impls

import miderex.app.data.api.ApiInterface
import miderex.app.data.resp.BaseResp
import miderex.app.ext.convert
import miderex.app.ext.toast
import miderex.app.net.RetrofitFactory
import miderex.app.rx.BaseSubscriber
import miderex.app.ui.fragment.UserPageFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserPagePresenter : BasePresenter<UserPageFragment>() {

    /**
     * view_id names the user whose posts are fetched; UserPostDataSubscriber receives the result.
     */
    fun postData(mContext: UserPageFragment, view_id: String) {
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.userPost(view_id)
                .convert()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(UserPostDataSubscriber(this,mContext,disposables))
    }

    /**
     * Same pipeline as postData, but for the user's pictures, handled by UserShowPicSubscriber.
     */
    fun picData(mContext: UserPageFragment, view_id: String){
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.userShowPic(view_id)
                .convert()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(UserShowPicSubscriber(this,mContext,disposables))
    }

    /**
     * Same pipeline again for the user's questions, handled by UserQuestionSubscriber.
     */
    fun questData(mContext: UserPageFragment, view_id: String){
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.userQuestion(view_id)
                .convert()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(UserQuestionSubscriber(this,mContext,disposables))
    }

    /**
     * isLike is the item's state before the request and position is its index in the fragment's
     * list, passed back unchanged so the fragment can update that one row.
     */
    fun likePage(mContext: UserPageFragment, id: String,isLike: Int, position: Int){
        val api = RetrofitFactory().create(ApiInterface::class.java)
        api.likePage(id)
                .convert()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BaseSubscriber<String>() {
                    // The server message is shown whatever the code. The state flips only on
                    // code 1: isLike 0 becomes 1, any other value becomes 0.
                    override fun onNext(t: BaseResp<String>) {
                        super.onNext(t)
                        // The safe call skips the toast when the fragment is no longer attached to
                        // an activity.
                        mContext.activity?.toast(t.msg)
                        // Flip the like state for the item
                        var status = if (isLike==0) 1 else 0
                        // For example, isLike 1 and position 4 with code 1 calls likeResult(0, 4);
                        // with any other code nothing changes.
                        if (t.code == 1) mContext.likeResult(status,position)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                })
    }
}
