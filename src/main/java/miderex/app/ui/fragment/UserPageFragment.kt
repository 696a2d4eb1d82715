/*
 * Shows one user's list of questions, posts or pictures in a pull-to-refresh RecyclerView,
 * choosing the kind from the "type" argument and the owner from "view_id". The presenter is called
 * with this fragment and answers through questResult, postResult or picResult. Each of these
 * builds a new MainAdapter and wires item clicks to a detail screen. Only the picture list also
 * handles its like, comment and share buttons; a like goes through presenter.likePage and comes
 * back in likeResult.
 */
package miderex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import miderex.app.R
import miderex.app.common.BaseFragment
import miderex.app.data.bean.ListData
import miderex.app.data.bean.PageBean
import miderex.app.mvp.impls.UserPagePresenter
import miderex.app.ui.activity.ContentDetailsActivity
import miderex.app.ui.activity.PicDetailsActivity
import miderex.app.ui.adapter.MainAdapter
import miderex.app.utils.ShareDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

/**
 * The fragment is its own refresh listener and child-click listener, and registers itself on the
 * views only once a result callback has run.
 */
class UserPageFragment : BaseFragment<UserPagePresenter>(),
    OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private lateinit var adapter: MainAdapter
    private var shareDialog: ShareDialog? = null
    /**
     * Read once in onViewCreated. It picks the loader there and in onRefresh and gates
     * onItemChildClick; any value other than the three names loads nothing.
     */
    private var type: String = ""
    /**
     * Replaced only in picResult. likeResult and onItemChildClick index into it by adapter
     * position, so for the other types it stays empty.
     */
    private var mData = ArrayList<ListData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `!!` throws if the fragment was created without an arguments bundle.
        type = arguments!!.getString("type")
        when (type) {
            "quest" -> initQuest()
            "post" -> initPost()
            "pic" -> initPic()
        }

    }

    private fun initQuest() {
        // A missing "view_id" makes the `!!` throw before any request is made.
        presenter.questData(this, arguments!!.getString("view_id")!!)

    }

    private fun initPic() {
        presenter.picData(this, arguments!!.getString("view_id")!!)
    }

    private fun initPost() {
        presenter.postData(this, arguments!!.getString("view_id")!!)
    }

    /**
     * A new adapter replaces the old one on every result, so a refresh swaps in the fresh list
     * rather than merging it; finishRefresh stops the pull-to-refresh indicator.
     */
    fun postResult(t: PageBean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        adapter = MainAdapter(activity!!, t.list)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).isFocusable = false
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).adapter = adapter
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadmoreListener(this)
        // Load-more is switched off, matching the empty onLoadmore below.
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).setEnableLoadmore(false)
        jumpContent(adapter, t.list)
    }

    fun picResult(t: PageBean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        // mData and the adapter get the same list instance, so likeResult edits the rows the
        // adapter is showing.
        mData = t.list
        adapter = MainAdapter(activity!!, t.list)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).isFocusable = false
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).adapter = adapter
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadmoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).setEnableLoadmore(false)
        jumpContent(adapter, t.list)
        // Only the picture list gets the like, comment and share button handler.
        adapter.setOnItemChildClickListener(this)
    }


    fun questResult(t: PageBean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
        adapter = MainAdapter(activity!!, t.list, false, isQuest = true)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).isFocusable = false
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.mRecycleView).adapter = adapter
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadmoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh).setEnableLoadmore(false)
        jumpContent(adapter, t.list)
    }

    /**
     * t is the new like state for the row at position. A value of 0 lowers post_like by one, and
     * any other value raises it; for example, "12" with t = 1 becomes "13". A non-numeric
     * post_like throws in toInt. This needs picResult to have run first, because adapter is
     * lateinit.
     */
    fun likeResult(t: Int, position: Int) {
        mData[position].like = t
        if (t == 0) {
            mData[position].post_like = (mData[position].post_like.toInt() - 1).toString()
        } else {
            mData[position].post_like = (mData[position].post_like.toInt() + 1).toString()
        }
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
    }

    /**
     * dataList is captured by the listener. A row whose type is "showpic" opens
     * PicDetailsActivity, and every other row opens ContentDetailsActivity; both receive the row's
     * id.
     */
    private fun jumpContent(adapter: MainAdapter, dataList: ArrayList<ListData>) {
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                if (dataList[i].type == "showpic") {
                    val intent = Intent(activity!!, PicDetailsActivity::class.java)
                    intent.putExtra("id", dataList[i].id)
                    activity!!.startActivity(intent)
                } else {
                    val intent = Intent(activity!!, ContentDetailsActivity::class.java)
                    intent.putExtra("id", dataList[i].id)
                    activity!!.startActivity(intent)
                }
            }
        })
    }

    /**
     * Reruns the same loader as onViewCreated; the result callback then rebuilds the adapter and
     * ends the refresh.
     */
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        when (type) {
            "quest" -> initQuest()
            "post" -> initPost()
            "pic" -> initPic()
        }
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending requests are cancelled because the result callbacks dereference view!!, which is
        // gone once the view is destroyed; a new view loads its list again.
        presenter.cancelAllRequest()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        if ("pic" == type) {
            when (view?.id) {
                // The clicked view's id is compared with ids looked up in the fragment's view, so
                // the `!!` throws unless a btnGood view exists there.
                this.view!!.findViewById<LinearLayout>(R.id.btnGood).id -> {
                    // The current like state and the position are passed along so likeResult can
                    // update this row.
                    presenter.likePage(this, mData[position].id, mData[position].like, position)
                }
                this.view!!.findViewById<LinearLayout>(R.id.btnComment).id -> {
                    val intent = Intent(activity!!, PicDetailsActivity::class.java)
                    intent.putExtra("id", mData[position].id)
                    // This extra is what sets the comment button apart from a plain row click,
                    // which opens the same activity.
                    intent.putExtra("isComment", 1)
                    activity!!.startActivity(intent)
                }
                this.view!!.findViewById<ImageView>(R.id.btnShare).id -> {
                    // The first photo's url is used as the share image, or null when the post has
                    // no photos.
                    val picUrl = if(mData[position].photo.size >0){
                        mData[position].photo[0].url
                    }else{
                        null
                    }
                    // A null excerpt is replaced with "" in the list item itself before the dialog
                    // gets it.
                    if(mData[position].post_excerpt == null){
                        mData[position].post_excerpt = ""
                    }
                    // Every share click builds a new dialog; the field keeps only the latest one.
                    shareDialog =
                        ShareDialog(
                            activity!!,
                            R.style.editDialog,
                            mData[position].post_title,
                            mData[position].post_excerpt,
                            mData[position].share_url,
                            picUrl
                        )
                    shareDialog!!.show()
                }
            }
        }
    }
}
