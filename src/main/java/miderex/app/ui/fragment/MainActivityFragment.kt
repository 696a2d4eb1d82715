/*
 * Hosts two child pages, current activities and past activities, in a pager with a tab strip, and
 * acts as their link to the presenter. A child asks for data through currentData, pastData or
 * activityPageData. The presenter then calls the matching Result method here, and that method
 * hands the data to the same child. currentPage follows the selected tab so that refresh reaches
 * the page on screen. Visibility hints are passed down so a child learns when it is shown.
 */
package miderex.app.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import miderex.app.R
import miderex.app.common.BaseFragment
import miderex.app.data.bean.ActivityBean
import miderex.app.data.bean.ActivityPageBean
import miderex.app.data.bean.ActivityPastBean
import miderex.app.mvp.impls.MainActivityFragmentPresenter
import miderex.app.ui.adapter.CommonFragmentPagerAdapter

import kotlinx.android.synthetic.main.fragment_main_activity.*

import java.util.Stack

class MainActivityFragment : BaseFragment<MainActivityFragmentPresenter>(), ViewPager.OnPageChangeListener {
    private var currentPage: Int = 0
    /**
     * Created on first use and kept for the fragment's life, so a rebuilt view reuses the same
     * child instances.
     */
    private val activityCurrentFragment: ActivityCurrentFragment by lazy { ActivityCurrentFragment() }
    private val activityPastFragment: ActivityPastFragment by lazy { ActivityPastFragment() }
    private lateinit var fm: FragmentManager
    private lateinit var adapter: CommonFragmentPagerAdapter
    /**
     * Order matters: index 0 is the current page and index 1 the past page, matching the values of
     * currentPage and the tab positions.
     */
    val mStack = Stack<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    fun refresh() {
        when (currentPage) {
            0 -> activityCurrentFragment.refresh()
            1 -> activityPastFragment.refresh()
        }
    }

    fun currentData() {
        presenter.currentActivityData(this)
    }

    fun currentDataResult(mData: ActivityBean) {
        activityCurrentFragment.dataResult(mData)
    }

    fun noActivity() {
        activityCurrentFragment.noActivity()
    }

    fun pastData() {
        presenter.pastActivityData(this)
    }

    fun pastDataResult(mData: ActivityPastBean) {
        activityPastFragment.dataResult(mData)
    }

    fun activityPageData(activity_id: String, page: Int, order_type: Int) {
        presenter.activityPageData(this, activity_id, page, order_type)
    }

    fun activityPageDataResult(t: ActivityPageBean) {
        activityCurrentFragment.pageDataResult(t)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replies still under way would reach views that are gone; a new view loads again.
        presenter.cancelAllRequest()
    }

    private fun initFragment() {
        // A recreated view builds its pager again, so the list starts empty each time.
        mStack.clear()
        mStack.add(activityCurrentFragment)
        mStack.add(activityPastFragment)
        fm = childFragmentManager
        adapter = CommonFragmentPagerAdapter(fm, mStack)
        quest_viewpager.adapter = adapter
        quest_tab_layout.setViewPager(quest_viewpager, mStack, fm)
        quest_viewpager.setOnPageChangeListener(this)

    }

    /**
     * Scroll events are forwarded to the tab strip so its indicator follows the pager.
     */
    override fun onPageScrollStateChanged(state: Int) {
        quest_tab_layout.getViewScroll().onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        quest_tab_layout.getViewScroll().onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        quest_tab_layout.getViewScroll().onPageSelected(position)
        currentPage = position
        // Marks the selected child as seen by the user unless it is hidden.
        if (!mStack[position].isHidden) {
            mStack[position].userVisibleHint = true
        }
    }

    var isShow = false
    /**
     * The first time this fragment becomes visible inside a parent, the first child is marked
     * visible. isShow keeps this to once, and a hint of false is ignored.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && parentFragment != null && !isShow) {
            isShow = true
            mStack[0].userVisibleHint = true
        }
    }
}
