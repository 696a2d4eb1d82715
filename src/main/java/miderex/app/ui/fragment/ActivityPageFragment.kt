/*
 * Loads a ViewPager page lazily: load runs once per view, on whichever comes later, the activity
 * being created while the page is visible or the page becoming visible with its view present.
 */
package miderex.app.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

/**
 * A page of the activity tab: it asks its parent MainActivityFragment for its data the first time
 * it is shown with its view in place, and again for a new view, since the parent cancels its
 * requests with the old one.
 */
abstract class ActivityPageFragment : Fragment(), OnRefreshLoadmoreListener {
    private var loaded = false

    protected val parent get() = parentFragment as MainActivityFragment

    /** Asks the parent for this page's data. */
    protected abstract fun load()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Covers a page that is already visible when its view is first ready, such as the pager's
        // first page.
        if (userVisibleHint) firstLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) firstLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that the next view of this fragment loads again.
        loaded = false
    }

    private fun firstLoad() {
        if (!loaded) {
            loaded = true
            load()
        }
    }
}
