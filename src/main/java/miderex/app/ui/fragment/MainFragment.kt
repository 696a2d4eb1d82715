/*
 * Runs a home screen of nine tabbed child pages. A pager and a tab strip share one ordered list of
 * child fragments, and the pager's scroll and selection events are passed on to the tab strip's
 * scroller. The selected index chooses which child refresh() reaches, and it is sent to the
 * presenter with each list request. Replies come back through returnData, which routes them to a
 * child by a type string. A reply overlay sends typed text for a question id through the same
 * presenter.
 */
package miderex.app.ui.fragment

import android.content.Intent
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
import miderex.app.mvp.impls.MainFragmentPresenter
import miderex.app.ui.activity.SearchActivity
import miderex.app.ui.adapter.CommonFragmentPagerAdapter
import miderex.app.utils.ScreenUtils
import miderex.app.widght.CommonTabLayout

import java.util.Stack

import kotlinx.android.synthetic.main.fragment_home.*
import org.jetbrains.anko.sdk25.coroutines.onClick

// 首页
class MainFragment : BaseFragment<MainFragmentPresenter>(), ViewPager.OnPageChangeListener {
    /**
     * Set only in initFragment; reading these before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CommonFragmentPagerAdapter
    private lateinit var fm: FragmentManager
    /**
     * Selected pager index, 0 until the first onPageSelected call, and changed nowhere else.
     */
    private var currentPage: Int = 0

    /**
     * Used as an indexed list, not as a stack; pager position n maps to element n.
     */
    val mStack = Stack<Fragment>()

    /**
     * Each child is built on first access and kept for this fragment's life, so refresh() and
     * returnData reach the same instances the pager shows.
     */
    private val allFragment by lazy { MainAllFragment() }
    private val infoFragment by lazy { MainInfoFragment() }
    private val videoFragment by lazy { MainVideoFragment() }
    private val activityFragment by lazy { MainActivityFragment() }
    private val recommendFragment by lazy { MainRecommendFragment() }
    private val postFragment by lazy { MainPostFragment() }
    private val picFragment by lazy { MainPicFragment() }
    private val questFragment by lazy { MainQuestFragment() }
    private val officialFragment by lazy { MainOfficialFragment() }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    /**
     * Any index outside 0 to 8 does nothing; after a swipe to the third tab, currentPage is 2 and
     * only videoFragment reloads.
     */
    fun refresh() {
        when (currentPage) {
            0 -> allFragment.refresh()
            1 -> infoFragment.refresh()
            2 -> videoFragment.refresh()
            3 -> activityFragment.refresh()
            4 -> recommendFragment.refresh()
            5 -> postFragment.refresh()
            6 -> picFragment.refresh()
            7 -> questFragment.refresh()
            8 -> officialFragment.refresh()
        }
    }

    private fun initFragment() {
        // The order here fixes the page indexes. refresh() and onPageSelected() read positions 0
        // to 8 against this list, and the adapter and tab layout share it, so any reordering must
        // be matched in refresh(). A recreated view builds its pager again, so the list starts
        // empty each time.
        mStack.clear()
        mStack.add(allFragment)
        mStack.add(infoFragment)
        mStack.add(videoFragment)
        mStack.add(activityFragment)
        mStack.add(recommendFragment)
        mStack.add(postFragment)
        mStack.add(picFragment)
        mStack.add(questFragment)
        mStack.add(officialFragment)

        fm = childFragmentManager
        adapter = CommonFragmentPagerAdapter(fm, mStack)
        main_viewpager.adapter = adapter
        main_tab_layout.setViewPager(main_viewpager, mStack, fm)
        main_viewpager.setOnPageChangeListener(this)

        search_content.onClick {
            // activity!! throws if the fragment is detached when the click arrives.
            val intent = Intent(activity!!, SearchActivity::class.java)
            activity!!.startActivity(intent)
        }
    }

    /**
     * currentPage goes along as the last argument, so the request records which tab was showing
     * when it was made.
     */
    fun getListData(page: Int, postType: String, type: String) {
        presenter.pageData(this, page, postType, type, currentPage)
    }

    /**
     * Any other type string is ignored, so only the post, picture, recommend and official children
     * are filled here.
     */
    fun returnData(t: PageBean, type: String) {
        when (type) {
            "post" -> postFragment.dataResult(t)
            "article" -> officialFragment.dataResult(t)
            "recommend" -> recommendFragment.dataResult(t)
            "showpic" -> picFragment.dataResult(t)
        }
    }

    /**
     * Each call installs new click listeners that replace the old ones, so the send button always
     * uses the qid from the latest call.
     */
    fun showInput(qid: String) {
        shadow_ll.visibility = View.VISIBLE
        shadow_ll.onClick {
            hideInput()
        }
        mList.visibility = View.VISIBLE
        push.onClick {
            // The text is read before the field is cleared below; reversing these lines would send
            // the cleared text.
            val replay = comment_content.text.toString()
            presenter.commentReplay(this@MainFragment, replay, qid)
            comment_content.setText("")
            ScreenUtils.hideKeyBoard(activity!!)
            hideInput()
        }
    }

    private fun hideInput() {
        shadow_ll.visibility = View.GONE
        mList.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replies still under way would reach views that are gone; a new view loads again.
        presenter.cancelAllRequest()
    }


    /**
     * The tab strip is moved first, then the index used by refresh() and getListData is stored.
     * The visibility hint is set only for a child that is not hidden.
     */
    override fun onPageSelected(position: Int) {
        main_tab_layout.viewScroll.onPageSelected(position)
        currentPage = position
        val f = mStack[position]
        if (!f.isHidden) {
            mStack[position].userVisibleHint = true
        }
    }

    /**
     * Forwarding each offset lets the tab indicator follow the finger during a drag, not just jump
     * on selection.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        main_tab_layout.viewScroll.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        main_tab_layout.viewScroll.onPageScrollStateChanged(state)
    }


}
