/*
 * Tests the page of user 1, opened with view_id 1. It checks the three lists of that user's posts,
 * pictures and questions, reloading a list, and liking a picture once signed in. It also checks
 * that leaving the page or detaching its lists raises no errors from late replies.
 */
package miderex.app

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import miderex.app.ui.activity.UserPageActivity
import miderex.server.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class UserPageTest : AppTest() {
    private fun open(): ActivityController<UserPageActivity> =
            Robolectric.buildActivity(UserPageActivity::class.java, Intent().putExtra("view_id", "1")).setup()

    /**
     * Waits for the three list fragments, then sorts them by their type argument; callers rely on
     * this giving picture, post and question in that order.
     */
    private fun tabs(page: UserPageActivity): List<Fragment> {
        waitUntil("the three lists") { page.supportFragmentManager.fragments.size == 3 }
        return page.supportFragmentManager.fragments.sortedBy { it.arguments!!.getString("type") }
    }

    @Test
    fun eachTabListsOnlyThatUsersPostsPicturesOrQuestions() {
        val (pic, post, quest) = tabs(open().get())
        assertEquals(expected { it.author == "1" && it.type == "post" }, loaded(post))
        assertEquals(expected { it.author == "1" && it.type == "showpic" }, loaded(pic))
        assertEquals(expected { it.author == "1" && it.type == "question" }, loaded(quest))
        // Question rows hide the item bar while post rows show it.
        assertEquals(View.GONE, row(quest, 0).findViewById<View>(R.id.item_bar).visibility)
        assertEquals(View.VISIBLE, row(post, 0).findViewById<View>(R.id.item_bar).visibility)

        // After post 1 is removed, refreshing must bring a new adapter whose rows match the
        // shorter list.
        synchronized(server) { server.posts.removeAll { it.id == "1" } }
        val before = list(post).adapter
        post.view!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.mRefresh).autoRefresh()
        // The reload is detected by the adapter instance changing.
        waitUntil("the reload") { list(post).adapter !== before }
        assertEquals(expected { it.author == "1" && it.type == "post" }, titles(post))
    }

    @Test
    fun likeOnAPictureTogglesItsCountAndMarkOnceSignedIn() {
        // Adds a new user with id 3, whose token is used for the like.
        synchronized(server) { server.users.add(User("3", "token-3", "new member")) }
        val pic = tabs(open().get())[0]
        loaded(pic)
        val liked = rows(pic)[0]
        val count = liked.post_like.toInt()
        row(pic, 0).findViewById<View>(R.id.btnGood).performClick()
        // Signed out, the like is refused with a toast, and neither the count nor the mark
        // changes.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertEquals(count, rows(pic)[0].post_like.toInt())
        assertFalse(row(pic, 0).findViewById<View>(R.id.btnGood).isSelected)

        signIn("token-3")
        row(pic, 0).findViewById<View>(R.id.btnGood).performClick()
        waitUntil("the like") { ShadowToast.getTextOfLatestToast() == "点赞成功" }
        assertEquals(count + 1, rows(pic)[0].post_like.toInt())
        assertTrue(row(pic, 0).findViewById<View>(R.id.btnGood).isSelected)
        // The server's likes list for that post now holds user 3.
        assertTrue(synchronized(server) { "3" in server.posts.first { it.id == liked.id }.likes })

        // A second tap undoes the like, restoring the first count and clearing the mark.
        row(pic, 0).findViewById<View>(R.id.btnGood).performClick()
        waitUntil("the unlike") { ShadowToast.getTextOfLatestToast() == "取消点赞" }
        assertEquals(count, rows(pic)[0].post_like.toInt())
        assertTrue(!row(pic, 0).findViewById<View>(R.id.btnGood).isSelected)
    }

    @Test
    fun leavingThePageOrATabsViewCancelsRequestsStillUnderWay() {
        assertEquals(emptyList<Throwable>(), failuresOfLateReplies {
            val controller = open()
            tabs(controller.get())
            // Destroying the page while replies are held must cancel its requests.
            controller.pause().stop().destroy()
        })
        assertEquals(emptyList<Throwable>(), failuresOfLateReplies {
            val page = open().get()
            // Detaching all three tabs in one transaction tears down their views while replies are
            // still held, and that must cancel them too.
            page.supportFragmentManager.beginTransaction().apply { tabs(page).forEach { detach(it) } }.commitNow()
        })
    }
}
