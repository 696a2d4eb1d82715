/*
 * Builds three UserPageFragments, one per list type, and shows them in a ViewPager. Every
 * page-change callback is forwarded to user_tab_layout.viewScroll, which keeps the tab strip in
 * step.
 */
package miderex.app.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import kotlinx.android.synthetic.main.activity_user_page.*
import miderex.app.R
import miderex.app.ui.adapter.CommonFragmentPagerAdapter
import miderex.app.ui.fragment.UserPageFragment

/**
 * A user's page for extra "view_id": their posts, pictures and questions.
 */
class UserPageActivity : FragmentActivity(), ViewPager.OnPageChangeListener {
    private val mStack = arrayListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_page)
        // This order fixes the page order: post at 0, pic at 1 and quest at 2. Each fragment gets
        // its own type and the same view_id.
        for (type in listOf("post", "pic", "quest")) {
            mStack.add(UserPageFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putString("view_id", intent.getStringExtra("view_id"))
                }
            })
        }
        user_viewpager.adapter = CommonFragmentPagerAdapter(supportFragmentManager, mStack)
        user_tab_layout.setViewPager(user_viewpager, mStack, supportFragmentManager)
        // setOnPageChangeListener holds a single listener and replaces any that was set before.
        user_viewpager.setOnPageChangeListener(this)
    }

    /**
     * These three callbacks pass the ViewPager's events through unchanged.
     */
    override fun onPageScrollStateChanged(state: Int) {
        user_tab_layout.viewScroll.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        user_tab_layout.viewScroll.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        user_tab_layout.viewScroll.onPageSelected(position)
    }
}
