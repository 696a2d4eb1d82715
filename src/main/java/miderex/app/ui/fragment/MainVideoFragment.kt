/*
 * Shows three VideoFragment pages in a ViewPager tied to a tab layout, each page given a category
 * id from 12 to 14 in its arguments. videoList hands a page number and category id to the
 * presenter with this fragment as the target. allResult routes a PageBean to the page with the
 * matching id. initFragment runs after the view exists and fills mStack in the order that
 * position-based lookups depend on. Pager events go on to the tab layout's scroll view and set
 * currentPage for refresh.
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
import miderex.app.data.bean.PageBean
import miderex.app.mvp.impls.VideoFragmentPresenter
import miderex.app.ui.adapter.CommonFragmentPagerAdapter

import java.util.Stack

import kotlinx.android.synthetic.main.fragment_main_video.*

/**
 *3大视频fragment
 */

class MainVideoFragment : BaseFragment<VideoFragmentPresenter>(), ViewPager.OnPageChangeListener {
    private lateinit var adapter: CommonFragmentPagerAdapter
    // Pager order: index 0 is the id 12 page, 1 is id 13 and 2 is id 14. onPageSelected and
    // setUserVisibleHint index into it by position.
    val mStack = Stack<Fragment>()
    private lateinit var fm: FragmentManager
    // Lazy, so the same page objects are reused each time initFragment builds the pager for a new
    // view.
    private val translateFragment by lazy { VideoFragment() }
    private val boxFragment by lazy { VideoFragment() }
    private val otherFragment by lazy { VideoFragment() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化Fragment
        initFragment()
    }

    private var currentPage = 0
    fun refresh() {
        // Uses the position last stored by onPageSelected, starting at 0. Values past 2 do
        // nothing.
        when (currentPage) {
            0 -> translateFragment.refresh()
            1 -> boxFragment.refresh()
            2 -> otherFragment.refresh()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        quest_tab_layout.viewScroll.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        quest_tab_layout.viewScroll.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }


    override fun onPageSelected(position: Int) {
        quest_tab_layout.viewScroll.onPageSelected(position)
        currentPage = position
        // A hidden page is skipped, so only a visible selected page, for example position 1 with
        // id 13, gets the hint.
        if (!mStack.get(position).isHidden)
            mStack.get(position).userVisibleHint = true
    }


    private fun initFragment() {
        // A recreated view builds its pager again, so the list starts empty each time.
        mStack.clear()
        translateFragment.arguments = Bundle().apply { putInt("categoryId", 12) }
        mStack.add(translateFragment)

        boxFragment.arguments = Bundle().apply { putInt("categoryId", 13) }
        mStack.add(boxFragment)

        otherFragment.arguments = Bundle().apply { putInt("categoryId", 14) }
        mStack.add(otherFragment)

        fm = childFragmentManager
        // Adapter and tab layout share the list and child fragment manager, which keeps tabs in
        // line with pages.
        adapter = CommonFragmentPagerAdapter(fm, mStack)
        quest_viewpager.adapter = adapter

        quest_tab_layout.setViewPager(quest_viewpager, mStack, fm)

        quest_viewpager.setOnPageChangeListener(this)
        // A "hide" argument equal to "hide" shows the top view, and other values leave it alone.
        // Missing arguments make !! throw, and the catch hides the top view.
        try {
            if (arguments!!.getString("hide", "") == "hide") {
                top.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            top.visibility = View.GONE
        }
    }

    fun videoList(page: Int, categoryId: Int) {
        presenter.videoList(this, page, categoryId)
    }

    fun allResult(t: PageBean, categoryId: Int) {
        when (categoryId) {
            // Ids other than 12 to 14 are ignored. For example, id 14 reaches the third page.
            12 -> translateFragment.dataResult(t)
            13 -> boxFragment.dataResult(t)
            14 -> otherFragment.dataResult(t)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replies still under way would reach views that are gone; a new view loads again.
        presenter.cancelAllRequest()
    }


    // Once true it stays true, so page 0 gets the hint only on the first visible call that has a
    // parent fragment.
    var isShow = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && parentFragment != null && !isShow) {
            isShow = true
            //首次进入，加载第一个界面
            mStack[0].userVisibleHint = true

        }
    }
}
