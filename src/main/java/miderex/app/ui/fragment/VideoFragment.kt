/*
 * Shows a paged, pull-to-refresh list of posts for one category, with ads spliced in after each
 * page arrives. Requests go through the parent MainVideoFragment's videoList with the current page
 * and the "categoryId" argument. Results come back through dataResult, which resets the list on
 * page 1, appends rows, inserts up to three ads and decides whether load-more stays on. mData is
 * shared by the adapter and every click handler, so click positions index rows with ads counted.
 * Permission and activity results are forwarded to dialogs held in PicDetailsUtils.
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

class VideoFragment:BaseFragment<MainActivityFragmentPresenter>(), OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemChildClickListener {

    // One-based page number sent with each request; onRefresh resets it to 1 and onLoadmore
    // increments it.
    private var page=1

    // Rows on screen, inserted ads included; the adapter is built on this same list.
    private var mData=ArrayList<ListData>()

    private lateinit var adapter:MainAdapter

    // total_size of the latest response, compared against the count of non-ad rows.
    private var totals=0

    // The row where the current page starts: the rows of earlier pages, their ads included.
    private var pageStart=0

    private var shareDialog: ShareDialog?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    // autoRefresh leads to onRefresh, which reloads page 1.
    fun refresh(){
        mRefresh.autoRefresh()
        mRecycleView.scrollToPosition(0)
    }

    // The cast throws unless the parent is a MainVideoFragment, and the "categoryId" argument must
    // be set.
    private fun initData() {
        (parentFragment as MainVideoFragment).videoList(page,arguments!!.getInt("categoryId"))
    }

    // Must run before any result arrives, since dataResult and likeResult use the lateinit
    // adapter.
    private fun initView() {
        adapter= MainAdapter(activity!!,mData)
        mRecycleView.addItemDecoration(VSpacesItemDecoration(5))
        mRecycleView.layoutManager=LinearLayoutManager(activity)
        mRecycleView.isFocusable=false
        mRecycleView.setHasFixedSize(true)
        mRecycleView.adapter=adapter
        adapter.onItemChildClickListener=this
        mRefresh.setOnRefreshLoadmoreListener(this)
        //点击列表
        adapter.onItemClickListener= BaseQuickAdapter.OnItemClickListener { _, _, i ->
            if (mData[i].type=="showpic"){
                val intent= Intent(activity!!,PicDetailsActivity::class.java)
                intent.putExtra("id",mData[i].id)
                activity!!.startActivity(intent)
            }else if (mData[i].type=="question"){
                val intent= Intent(activity!!,QuestionDetailsActivity::class.java)
                intent.putExtra("id",mData[i].id)
                activity!!.startActivity(intent)
            }else{
                val intent= Intent(activity!!,ContentDetailsActivity::class.java)
                // Ad rows carry their id twice, as "adv" and as "id".
                if (mData[i].type=="adv"){
                    intent.putExtra("adv",mData[i].id)
                }
                intent.putExtra("id",mData[i].id)
                activity!!.startActivity(intent)
            }
        }
    }

    // Stops both loading indicators, whichever one was running.
    fun  dataResult(t: PageBean){
        mRefresh.finishLoadmore()
        mRefresh.finishRefresh()
        // Page 1 means a first load or a refresh, so old rows are replaced rather than extended.
        if (page==1){
            mData.clear()
        }
        totals=t.total_size.toInt()
        // Taken before the new rows are added, so ad positions count from this page's first row.
        pageStart=mData.size
        mData.addAll(t.list)
        //插广告
        advInsert(t.adv1,4)
        // Ads are inserted in ascending order, so each one shifts the later slots: with pageStart
        // 0 and ten posts, adv1 goes to 4 (size 11), adv2 goes to 10 since 11 > 9 (size 12), and
        // adv3 is skipped because 12 is not above 15.
        advInsert(t.adv2,10)
        advInsert(t.adv3,16)
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
        // Load-more stays enabled while the list, ads left out, is short of total_size.
        mRefresh.setEnableLoadmore(mData.count { it.type!="adv" }<totals)
    }

    // A t of 0 lowers post_like by one, e.g. "12" to "11"; any other t raises it; post_like must
    // parse as an Int.
    fun likeResult(t: Int,position: Int){
        mData[position].like=t
        if (t==0){
            mData[position].post_like = (mData[position].post_like.toInt() - 1).toString()
        }else{
            mData[position].post_like = (mData[position].post_like.toInt() + 1).toString()
        }
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
    }

    //插入广告
    private fun advInsert(t: AdvBean,position:Int){
        // Counts from the current page's first row: a page starting at row 22 with position 4 puts
        // the ad at index 26, and only when the list already has more than 26 entries, so a short
        // page gets no ad there.
        if (t.desc!=null&&mData.size>position+pageStart-1){
            val list=ArrayList<Photo>()
            list.add(Photo("", t.image))
            mData.add(position+pageStart,
                ListData(photo = list,post_title = t.title,post_excerpt =t.desc,type="adv",id = t.id))
        }
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        // Incremented before the request, so the response is treated as a later page and appended.
        page++
        initData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        page=1
        initData()
    }

    // Matches the clicked view's id against the ids of views found in this fragment's layout.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view?.id){
            (this.view!!.findViewById(R.id.btnGood) as LinearLayout).id -> {//点赞

            }
            (this.view!!.findViewById(R.id.btnComment) as LinearLayout).id ->{//评论
                val intent= Intent(activity!!,PicDetailsActivity::class.java)
                intent.putExtra("id",mData[position].id)
                intent.putExtra("isComment",1)
                activity!!.startActivity(intent)
            }
            (this.view!!.findViewById(R.id.btnShare) as ImageView).id ->{//分享
                // Stays null when the row has no photos.
                var imgUrl:String?=null
                if (mData[position].photo.size>0){
                    imgUrl =mData[position].photo[0].url
                }
                // A null excerpt is written back to the row as an empty string before it goes to
                // the dialog.
                if(mData[position].post_excerpt == null) {
                    mData[position].post_excerpt = ""
                }
                shareDialog = ShareDialog(activity!!, R.style.editDialog,mData[position].post_title,
                    mData[position].post_excerpt,mData[position].share_url,imgUrl)
                shareDialog!!.show()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Relies on PicDetailsUtils.dialog being set when a permission result arrives.
        PicDetailsUtils.dialog!!.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A pending share dialog takes precedence and is cleared once it has the result, so later
        // results reach PicDetailsUtils.dialog.
        if (PicDetailsUtils.shareDialog!=null){
            PicDetailsUtils.shareDialog!!.tencentOnActivityResult(requestCode,resultCode, data)
            PicDetailsUtils.shareDialog=null
            return
        }else if(PicDetailsUtils.dialog!=null){
            PicDetailsUtils.dialog!!.onActivityResult(requestCode, resultCode, data)
            return
        }
    }
}
