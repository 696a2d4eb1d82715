/*
 * Shows four InfoPostFragment pages in a ViewPager tied to a tab layout, each page given a
 * category id from 8 to 11 in its arguments. infoList hands a page number and category id to the
 * presenter with this fragment as the target. allResult takes a PageBean and routes it to the page
 * whose id matches. initFragment needs the view to exist because it uses the synthetic view
 * references. It fills mStack in the same order that refresh, onPageSelected and
 * setUserVisibleHint use for positions. Pager events go on to the tab layout's scroll view and
 * also update currentPage.
 */
package miderex.app.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import miderex.app.R
import miderex.app.common.BaseFragment
import miderex.app.data.bean.PageBean
import miderex.app.mvp.impls.InfoFragmentPresenter
import miderex.app.ui.adapter.CommonFragmentPagerAdapter

import java.util.Stack

import kotlinx.android.synthetic.main.fragment_main_info.*

/**
 *4大资讯fragment
 **/

class MainInfoFragment : BaseFragment<InfoFragmentPresenter>(), ViewPager.OnPageChangeListener {
    private lateinit var adapter: CommonFragmentPagerAdapter
    // Holds the pages in pager order: index 0 is the id 8 page and index 3 is the id 11 page.
    // onPageSelected and setUserVisibleHint look pages up here by position.
    val mStack = Stack<Fragment>()
    private lateinit var fm: FragmentManager
    // Lazy, so each page object is made once per MainInfoFragment and reused when initFragment
    // runs again for a new view.
    private val worldFragment by lazy { InfoPostFragment() }
    private val cultureFragment by lazy { InfoPostFragment() }
    private val industrialFragment by lazy { InfoPostFragment() }
    private val rankingFragment by lazy { InfoPostFragment() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化Fragment
        initFragment()
    }

    fun refresh(){
        // Chooses the page by the position onPageSelected last stored. It starts at 0, so before
        // any swipe the id 8 page refreshes, and any other value does nothing.
        when(currentPage){
            0->worldFragment.refresh()
            1->cultureFragment.refresh()
            2->industrialFragment.refresh()
            3->rankingFragment.refresh()
        }
    }
    fun infoList(page: Int, categoryId: Int) {
        Log.e("devtag","categoryId="+categoryId)
        presenter.infoList(this, page, categoryId)
    }


    fun allResult(t: PageBean, categoryId: Int) {
        // Ids outside 8 to 11 are dropped. For example, a result for id 10 goes to the third page.
        when (categoryId) {
            8 -> worldFragment.dataResult(t)
            9 -> cultureFragment.dataResult(t)
            10 -> industrialFragment.dataResult(t)
            11 -> rankingFragment.dataResult(t)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replies still under way would reach views that are gone; a new view loads again.
        presenter.cancelAllRequest()
    }

    private var currentPage=0
    override fun onPageScrollStateChanged(state: Int) {
        quest_tab_layout.viewScroll.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        quest_tab_layout.viewScroll.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        quest_tab_layout.viewScroll.onPageSelected(position)
        currentPage=position
        // Only a page that is not hidden gets the visible hint, so selecting position 2 marks the
        // id 10 page as visible.
        if (!mStack.get(position).isHidden)
            mStack.get(position).userVisibleHint = true
    }


    private fun initFragment() {
        // A recreated view builds its pager again, so the list starts empty each time.
        mStack.clear()
        worldFragment.arguments = Bundle().apply { putInt("categoryId", 8) }
        mStack.add(worldFragment)

        cultureFragment.arguments = Bundle().apply { putInt("categoryId", 9) }
        mStack.add(cultureFragment)

        industrialFragment.arguments = Bundle().apply { putInt("categoryId", 10) }
        mStack.add(industrialFragment)

        rankingFragment.arguments = Bundle().apply { putInt("categoryId", 11) }
        mStack.add(rankingFragment)

        fm = childFragmentManager
        // The adapter and the tab layout get the same list and the child fragment manager, so tab
        // order matches page order.
        adapter = CommonFragmentPagerAdapter(fm, mStack)
        quest_viewpager.adapter = adapter

        quest_tab_layout.setViewPager(quest_viewpager, mStack, fm)

        quest_viewpager.setOnPageChangeListener(this)
        // If the "hide" argument equals "hide", the top view is shown, and any other value leaves
        // the layout's setting. With no arguments the !! throws and the catch hides the top view.
        try {
            if (arguments!!.getString("hide", "") == "hide") {
                top.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            top.visibility = View.GONE
        }
    }


    // Stays true once set, so only the first visible hint that arrives while there is a parent
    // fragment reaches page 0, and later hints are not passed on.
    var isShow = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && parentFragment != null && !isShow) {
            isShow = true
            //首次进入，加载第一个界面
            mStack[0].userVisibleHint = true
        }
    }
}
