/*
 * A refresh asks the parent for the current activity. dataResult then fills the header and asks
 * for page 1 of the entries, and pageDataResult replaces or appends rows. activityId, page and
 * orderType are the state that each entries request is built from.
 */
package miderex.app.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_activity_current.*
import miderex.app.R
import miderex.app.data.bean.ActivityBean
import miderex.app.data.bean.ActivityPageBean
import miderex.app.data.bean.ListData
import miderex.app.ui.adapter.MainAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * The current activity and its entries, newest (order 1) or most liked (order 2) first. The parent
 * MainActivityFragment makes the requests and hands the replies back.
 */
class ActivityCurrentFragment : ActivityPageFragment() {
    private var activityId = ""
    private var page = 1
    private var orderType = 1
    /**
     * Count of all entries from the last page reply; load-more stays on while fewer rows are held.
     */
    private var totals = 0
    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private val mData = ArrayList<ListData>()
    private lateinit var adapter: MainAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity_current, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MainAdapter(activity!!, mData)
        mRecycleView.layoutManager = LinearLayoutManager(activity)
        mRecycleView.adapter = adapter
        mRefresh.setOnRefreshLoadmoreListener(this)
        order_new.isSelected = true
        order_new.onClick { order(1) }
        order_hot.onClick { order(2) }
    }

    override fun load() {
        parent.currentData()
    }

    fun refresh() {
        mRefresh.autoRefresh()
        // autoRefresh starts the spinner and fires onRefresh, which reloads from the current
        // activity.
        mRecycleView.scrollToPosition(0)
    }

    fun dataResult(mData: ActivityBean) {
        activity_box.visibility = View.VISIBLE
        no_activity.visibility = View.GONE
        activity_title.text = mData.title
        activity_content.text = mData.content
        activity_time.text = mData.start_time + " ~ " + mData.end_time
        activityId = mData.id
        page = 1
        // A refresh of the activity therefore also restarts the entries at page 1 in the chosen
        // order.
        parent.activityPageData(activityId, page, orderType)
    }

    fun pageDataResult(t: ActivityPageBean) {
        // Page 1 replaces the rows and later pages append. For example, with total_size "45" and
        // 20 rows a page, pages 1 and 2 give 40 rows and 40 < 45 keeps load-more on; page 3 brings
        // 45 rows and turns it off.
        if (page == 1) mData.clear()
        mData.addAll(t.list)
        totals = t.total_size.toInt()
        adapter.notifyDataSetChanged()
        mRefresh.isEnableLoadmore = mData.size < totals
    }

    fun noActivity() {
        activity_box.visibility = View.GONE
        no_activity.visibility = View.VISIBLE
        mData.clear()
        adapter.notifyDataSetChanged()
    }

    private fun order(type: Int) {
        orderType = type
        order_new.isSelected = type == 1
        order_hot.isSelected = type == 2
        page = 1
        // Switching the order reloads from page 1 with the activityId already known.
        parent.activityPageData(activityId, page, orderType)
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        page = 1
        parent.currentData()
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        // page is raised before the request, so pageDataResult appends the new rows because page
        // is no longer 1.
        page++
        parent.activityPageData(activityId, page, orderType)
    }
}
