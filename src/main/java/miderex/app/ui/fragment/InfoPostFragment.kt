/*
 * Shows one category's posts as a paged list with ads mixed in, and opens detail, comment and
 * share screens from its rows. Pulls go through the parent MainInfoFragment, whose reply comes
 * back to dataResult. Refresh and load-more only set page before asking again, so page decides
 * whether dataResult replaces the list or appends to it. mData is the one list behind the adapter
 * and holds both posts and ad rows, so every row index used by clicks and likeResult counts the
 * ads. Results from other screens and permission requests are passed on to the dialogs held in
 * PicDetailsUtils.
 */
package miderex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import miderex.app.R
import miderex.app.common.BaseFragment
import miderex.app.data.bean.AdvBean
import miderex.app.data.bean.ListData
import miderex.app.data.bean.PageBean
import miderex.app.data.bean.Photo
import miderex.app.decoration.VSpacesItemDecoration
import miderex.app.mvp.impls.MainActivityFragmentPresenter
import miderex.app.ui.activity.ContentDetailsActivity
import miderex.app.ui.activity.PicDetailsActivity
import miderex.app.ui.activity.QuestionDetailsActivity
import miderex.app.ui.adapter.MainAdapter
import miderex.app.utils.PicDetailsUtils
import miderex.app.utils.ShareDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import kotlinx.android.synthetic.main.fragment_recycle.*

open class InfoPostFragment : BaseFragment<MainActivityFragmentPresenter>(), OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private var shareDialog: ShareDialog? = null
    // Total item count reported by the server for this category, compared with the listed posts to
    // decide whether load-more stays on.
    private var totals: Int = 0
    // The row where the current page starts: the rows of earlier pages, their ads included.
    private var pageStart = 0
    // Page number of the latest request; 1 means the reply replaces the list instead of being
    // added after it.
    protected var page = 1
    private var mData: ArrayList<ListData> = arrayListOf()
    private lateinit var adapter: MainAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    // autoRefresh plays the pull animation and fires onRefresh, which resets page to 1, so the
    // reply clears the list; the list is also sent back to its top.
    fun refresh() {
        mRefresh.autoRefresh()
        mRecycleView.scrollToPosition(0)
    }

    // Needs the parent to be a MainInfoFragment and reads categoryId from the arguments, using 0
    // if it is absent; subclasses may load another way.
    protected open fun initData() {
        (parentFragment as MainInfoFragment).infoList(page, arguments!!.getInt("categoryId", 0))
    }

    private fun initView() {
        adapter = MainAdapter(activity!!, mData)
        mRecycleView.addItemDecoration(VSpacesItemDecoration(5))
        mRecycleView.layoutManager = LinearLayoutManager(activity)//设置为LinearLayout
        mRecycleView.isFocusable = false
        mRecycleView.setHasFixedSize(true)
        mRecycleView.adapter = adapter
        adapter.onItemChildClickListener = this
        mRefresh.setOnRefreshLoadmoreListener(this)
        // Picks the detail screen by row type: pictures and questions have their own screens, and
        // everything else, ads included, opens ContentDetailsActivity. An ad row sends its id
        // under both "adv" and "id".
        adapter.setOnItemClickListener { adapter, view, i ->
            if (mData[i].type == "showpic") {
                val intent = Intent(activity!!, PicDetailsActivity::class.java)
                intent.putExtra("id", mData[i].id)
                activity!!.startActivity(intent)
            } else if (mData[i].type == "question") {
                val intent = Intent(activity!!, QuestionDetailsActivity::class.java)
                intent.putExtra("id", mData[i].id)
                activity!!.startActivity(intent)
            } else {
                val intent = Intent(activity!!, ContentDetailsActivity::class.java)
                if (mData[i].type == "adv") {
                    intent.putExtra("adv", mData[i].id)
                }
                intent.putExtra("id", mData[i].id)
                activity!!.startActivity(intent)
            }
        }
    }

    fun dataResult(t: PageBean) {
        mRefresh.finishLoadmore()
        mRefresh.finishRefresh()
        // A first page replaces the list; later pages are added after what is already shown.
        if (page == 1) mData.clear()
        totals = t.total_size.toInt()
        pageStart = mData.size
        mData.addAll(t.list)
        // Ads go in one after another, so each insert shifts the rows after it. With a full first
        // page, the ad at 4 pushes the old row 9 down to row 10, so the second ad lands after nine
        // posts plus the first ad. A skipped ad shifts nothing.
        advInsert(t.adv1, 4)
        advInsert(t.adv2, 10)
        advInsert(t.adv3, 16)
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
        // Load-more stays on while some of the server's items are not listed yet; ad rows don't
        // count.
        mRefresh.isEnableLoadmore = mData.count { it.type != "adv" } < totals
    }

    // t is the new like state: 0 takes one from the post's like count, and any other value adds
    // one. position indexes mData with ad rows counted.
    fun likeResult(t: Int, position: Int) {
        mData[position].like = t
        if (t == 0) mData[position].post_like = (mData[position].post_like.toInt() - 1).toString() else mData[position].post_like = (mData[position].post_like.toInt() + 1).toString()
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
    }


    // Inserts an ad at the given position of the current page
    private fun advInsert(t: AdvBean, position: Int) {
        // The list must reach the insertion index before the ad goes in. Example: a page starting at
        // row 22, position 10 gives index 32, which needs size >= 32. An ad with a null desc is
        // skipped.
        if (t.desc != null && mData.size > pageStart + position - 1) {
            // Builds the ad as a ListData row of type "adv" whose single photo carries the ad
            // image, so the adapter can show it like a post.
            var data = ListData(type = "adv", photo = arrayListOf(Photo("", t.image)), post_title = t.title, id = t.id, post_excerpt = t.desc)
            mData.add(position + pageStart, data)
        }

    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        // Asks for the next page; dataResult then appends it, since page is above 1.
        page++
        initData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        page = 1
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replies still under way would reach views that are gone; a new view loads again.
        presenter.cancelAllRequest()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Compares the clicked view's id with the ids of the buttons found in this fragment's
        // view.
        when (view?.id) {
            getView()!!.findViewById<LinearLayout>(R.id.btnGood).id -> {

            }
            // Opens the picture screen for the row with isComment set to 1.
            getView()!!.findViewById<LinearLayout>(R.id.btnComment).id -> {
                val intent = Intent(activity!!, PicDetailsActivity::class.java)
                intent.putExtra("id", mData[position].id)
                intent.putExtra("isComment", 1)
                activity!!.startActivity(intent)
            }
            getView()!!.findViewById<ImageView>(R.id.btnShare).id -> {
                // The share image is the row's first photo, or null when it has none. A null
                // excerpt is replaced with an empty string in the row itself before the dialog
                // gets it.
                var picUrl: String? = null
                if (mData[position].photo.size > 0) {
                    picUrl = mData[position].photo[0].url
                }
                if (mData[position].post_excerpt == null) {
                    mData[position].post_excerpt = ""
                }
                shareDialog = ShareDialog(activity!!, R.style.editDialog, mData[position].post_title, mData[position].post_excerpt, mData[position].share_url, picUrl)
                shareDialog!!.show()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the dialog held in PicDetailsUtils, which must be set by the time
        // the result arrives.
        PicDetailsUtils.dialog!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A pending share dialog takes the result first and is cleared after that one result;
        // otherwise the PicDetailsUtils dialog gets it.
        if (PicDetailsUtils.shareDialog != null) {
            PicDetailsUtils.shareDialog!!.tencentOnActivityResult(requestCode, resultCode, data)
            PicDetailsUtils.shareDialog = null
        } else if (PicDetailsUtils.dialog != null) {
            PicDetailsUtils.dialog!!.onActivityResult(requestCode, resultCode, data)
        }
    }
}
