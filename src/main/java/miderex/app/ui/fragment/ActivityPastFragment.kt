/*
 * Lists past activities without paging: the parent fetches them, and dataResult replaces the whole
 * list, turning each activity into a ListData row.
 */
package miderex.app.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_recycle.*
import miderex.app.R
import miderex.app.data.bean.ActivityPastBean
import miderex.app.data.bean.ListData
import miderex.app.ui.adapter.MainAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * The past activities, each with its dates. The parent MainActivityFragment loads them.
 */
class ActivityPastFragment : ActivityPageFragment() {
    private val mData = ArrayList<ListData>()
    private lateinit var adapter: MainAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showBar = false hides the like, comment and share bar for these rows.
        adapter = MainAdapter(activity!!, mData, showBar = false)
        mRecycleView.layoutManager = LinearLayoutManager(activity)
        mRecycleView.adapter = adapter
        mRefresh.setOnRefreshLoadmoreListener(this)
        // The reply is the full list, so load-more is off and onLoadmore does nothing.
        mRefresh.isEnableLoadmore = false
    }

    override fun load() {
        parent.pastData()
    }

    fun refresh() {
        mRefresh.autoRefresh()
        mRecycleView.scrollToPosition(0)
    }

    fun dataResult(t: ActivityPastBean) {
        mData.clear()
        // Each row takes the activity's id and title and the type "activity"; its excerpt is the
        // two times, so start_time s and end_time e give "s ~ e". like and post_like keep their
        // defaults, 0 and "0".
        t.list.mapTo(mData) { ListData(id = it.id, type = "activity", post_title = it.title, post_excerpt = it.start_time + " ~ " + it.end_time) }
        adapter.notifyDataSetChanged()
    }

    /**
     * A pull-to-refresh asks the parent again, and the reply replaces all rows.
     */
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        parent.pastData()
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
    }
}
