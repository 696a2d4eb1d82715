/*
 * Drives the fourth home tab by moving the home pager to page 3. It checks the nested
 * current-activity page against the server's posts for activity 1, in both orders. It also checks
 * the empty state once that activity is gone and the list on the past page.
 */
package miderex.app

import android.support.v4.app.Fragment
import android.view.View
import miderex.app.ui.fragment.MainActivityFragment
import miderex.app.ui.fragment.MainFragment
import miderex.server.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ActivityTabTest : AppTest() {
    private fun activityTab(home: MainFragment): MainActivityFragment {
        // The tab's fragment is read from the home fragment's mStack at the same index as the
        // pager page.
        home.view!!.findViewById<android.support.v4.view.ViewPager>(R.id.main_viewpager).currentItem = 3
        return home.mStack[3] as MainActivityFragment
    }

    private fun shown(page: Fragment, id: Int) = page.view!!.findViewById<View>(id).visibility == View.VISIBLE

    /** The entries of activity 1, newest first, or most liked first. */
    private fun entries(byLikes: Boolean) = synchronized(server) {
        // Most liked means the longest likes list; posts with equal counts fall back to newest
        // date first.
        server.posts.filter { it.activity_id == "1" }
                .sortedWith(if (byLikes) compareByDescending<Post> { it.likes.size }.thenByDescending { it.date } else compareByDescending { it.date })
                .map { it.title }
    }

    @Test
    fun theCurrentActivityShowsWithItsEntriesNewestOrMostLikedFirst() {
        val current = activityTab(home()).mStack[0]
        assertEquals(entries(false), loaded(current))
        assertEquals("雪茄晒图大赛", current.view!!.findViewById<android.widget.TextView>(R.id.activity_title).text)
        assertFalse(shown(current, R.id.no_activity))

        current.view!!.findViewById<View>(R.id.order_hot).performClick()
        // Reordering goes through a new load, so the test waits for the titles instead of
        // asserting at once.
        waitUntil("the most liked order") { titles(current) == entries(true) }
        current.view!!.findViewById<View>(R.id.order_new).performClick()
        waitUntil("the newest order") { titles(current) == entries(false) }
    }

    @Test
    fun withoutACurrentActivityTheEmptyStateShows() {
        // The activity is removed before the home page is built, so the very first load finds
        // none.
        synchronized(server) { server.activities.removeAll { it.id == "1" } }
        val current = activityTab(home()).mStack[0]
        waitUntil("the empty state") { current.view != null && shown(current, R.id.no_activity) }
        assertFalse(shown(current, R.id.activity_box))
        // Either no dialog was shown at all, or the latest one is already closed.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun thePastPageListsThePastActivities() {
        val tab = activityTab(home())
        tab.view!!.findViewById<android.support.v4.view.ViewPager>(R.id.quest_viewpager).currentItem = 1
        assertEquals(listOf("Autumn tasting night", "新年雪茄故事征文"), loaded(tab.mStack[1]))
    }
}
