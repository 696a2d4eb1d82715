package miderex.app.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

/**
 * A page of the activity tab: it asks its parent MainActivityFragment for its data the first time
 * it is shown with its view in place.
 */
abstract class ActivityPageFragment : Fragment(), OnRefreshLoadmoreListener {
    private var loaded = false

    protected val parent get() = parentFragment as MainActivityFragment

    /** Asks the parent for this page's data. */
    protected abstract fun load()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (userVisibleHint) firstLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) firstLoad()
    }

    private fun firstLoad() {
        if (!loaded) {
            loaded = true
            load()
        }
    }
}
