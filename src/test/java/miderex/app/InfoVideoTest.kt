/*
 * Tests the nested pages of home tabs 1 and 2, each of which lists one category. Ads stand at
 * fixed rows, and load more turns off once no posts remain. A refused page keeps its list, and
 * leaving early raises no errors from late replies. Tapping a row opens the screen its type needs,
 * and the comment and share buttons reach the server and the share sheet.
 */
package miderex.app

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import miderex.app.ui.activity.ContentDetailsActivity
import miderex.app.ui.activity.MainActivity
import miderex.app.ui.activity.PicDetailsActivity
import miderex.app.ui.activity.QuestionDetailsActivity
import miderex.app.ui.fragment.MainFragment
import miderex.app.ui.fragment.MainInfoFragment
import miderex.app.ui.fragment.MainVideoFragment
import miderex.app.utils.ShareDialog
import miderex.server.Comment
import miderex.server.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class InfoVideoTest : AppTest() {
    private fun info(home: MainFragment, i: Int) = (home.mStack[1] as MainInfoFragment).mStack[i]
    private fun video(home: MainFragment, i: Int) = (home.mStack[2] as MainVideoFragment).mStack[i]
    private fun refreshOf(page: Fragment) = page.view!!.findViewById<SmartRefreshLayout>(R.id.mRefresh)

    @Test
    fun eachCategoryPageListsItsOwnCategory() {
        val home = home()
        // Info page i lists category 8 + i and video page i category 12 + i, newest first:
        // categories 8 to 11 and 12 to 14.
        for (i in 0..3) assertEquals(expected { it.cid == 8 + i }, loaded(info(home, i)))
        for (i in 0..2) assertEquals(expected { it.cid == 12 + i }, loaded(video(home, i)))
    }

    @Test
    fun adsStandAtTheirPlacesAndLoadMoreStopsAtTheTotal() {
        // 25 extra posts in categories 9 and 13 give each of those pages more than one page of
        // posts.
        addPosts(25) { Post(type = "article", cid = 9, title = "post $it") }
        addPosts(25) { Post(type = "video", cid = 13, title = "video $it") }
        val home = home()
        for ((page, cid) in listOf(info(home, 1) to 9, video(home, 1) to 13)) {
            loaded(page)
            val ads = rows(page).withIndex().filter { it.value.type == "adv" }.map { it.index to it.value.id }
            // On both pages the ads stand at rows 4 and 16, with ids 1 and 3.
            assertEquals("cid $cid", listOf(4 to "1", 16 to "3"), ads)
            assertEquals(expected { it.cid == cid }.take(20), postTitles(page))
            val total = expected { it.cid == cid }.size
            // Load more repeats until the layout turns it off, and each round waits for the rows
            // to grow before the next.
            while (refreshOf(page).isEnableLoadmore) {
                val before = rows(page).size
                (page as OnRefreshLoadmoreListener).onLoadmore(refreshOf(page))
                waitUntil("the next page of $cid") { rows(page).size > before }
            }
            assertEquals(expected { it.cid == cid }, postTitles(page))
            // There are more rows than posts because the ads are rows too.
            assertTrue(rows(page).size > total)
        }
    }

    @Test
    fun loadMoreStaysOnJustWhilePostsRemain() {
        // With the seed, categories 10 and 13 reach 21 posts each, one more than a first page of
        // 20. Categories 11 and 14 fit in one page, so their load more starts off.
        addPosts(19) { Post(type = "article", cid = 10, title = "post $it") }
        addPosts(20) { Post(type = "video", cid = 13, title = "video $it") }
        val home = home()
        for (page in listOf(info(home, 3), video(home, 2))) {
            loaded(page)
            assertFalse(refreshOf(page).isEnableLoadmore)
        }
        for (page in listOf(info(home, 2), video(home, 1))) {
            loaded(page)
            assertTrue(refreshOf(page).isEnableLoadmore)
            (page as OnRefreshLoadmoreListener).onLoadmore(refreshOf(page))
            waitUntil("the last post") { postTitles(page).size == 21 }
            // Once the 21st post arrives nothing remains, so load more is off.
            assertFalse(refreshOf(page).isEnableLoadmore)
        }
    }

    @Test
    fun aRefusedPageShowsTheServersMessageAndKeepsTheList() {
        addPosts(19) { Post(type = "article", cid = 10, title = "post $it") }
        val home = home()
        val page = info(home, 2)
        val shown = loaded(page)
        // Removing one post shrinks category 10 to 20, so the second page asked for no longer
        // exists and the server refuses it.
        synchronized(server) { server.posts.removeAll { it.title == "post 1" } }
        (page as OnRefreshLoadmoreListener).onLoadmore(refreshOf(page))
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "没有更多了" }
        assertEquals(shown, titles(page))
    }

    @Test
    fun leavingTheHomePageBeforeTheListsArriveCancelsTheirRequests() {
        assertEquals(emptyList<Throwable>(), failuresOfLateReplies {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val home = home(controller)
            // Waiting for the last info page's view means its request is under way before the
            // activity is destroyed.
            waitUntil("the last info list's request") { info(home, 3).view != null }
            // Destroying the activity while replies are held must cancel the requests, so none
            // raises an error when released.
            controller.pause().stop().destroy()
        })
    }

    @Test
    fun tappingARowOpensTheScreenItsTypeCallsFor() {
        val home = home()
        val all = home.mStack[0]
        loaded(all)
        // Picture, question and article rows each open their own screen; an ad opens the article
        // screen with an adv extra.
        val screens = mapOf("showpic" to PicDetailsActivity::class.java, "question" to QuestionDetailsActivity::class.java,
                "article" to ContentDetailsActivity::class.java, "adv" to ContentDetailsActivity::class.java)
        for ((type, screen) in screens) {
            val position = rows(all).indexOfFirst { it.type == type }
            row(all, position).performClick()
            val intent = shadowOf(home.activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            assertEquals(rows(all)[position].id, intent.getStringExtra("id"))
            assertEquals(type == "adv", intent.hasExtra("adv"))
        }
        // Opening the article screen directly with id 7 must load and show that post's title.
        val intent = Intent().putExtra("id", "7")
        val details = Robolectric.buildActivity(ContentDetailsActivity::class.java, intent).setup().get()
        waitUntil("the post") { details.findViewById<TextView>(R.id.details_title).text == "Habanos reports record sales" }
    }

    @Test
    fun theCommentButtonOpensThePictureScreenWhoseCommentReachesTheServer() {
        signIn("token-1")
        val home = home()
        for (page in listOf(info(home, 0), video(home, 0))) {
            loaded(page)
            // The first row's comment button starts the picture screen with isComment set to 1,
            // and that screen focuses its comment box.
            row(page, 0).findViewById<View>(R.id.btnComment).performClick()
            val intent = shadowOf(home.activity).nextStartedActivity
            assertEquals(1, intent.getIntExtra("isComment", 0))
            val pic = Robolectric.buildActivity(PicDetailsActivity::class.java, intent).setup().get()
            val box = pic.findViewById<EditText>(R.id.comment_edit)
            assertTrue(box.hasFocus())
            box.setText("nice")
            pic.findViewById<View>(R.id.comment_send).performClick()
            // Signed in with token-1, the comment is stored under user 1 for the first row's post.
            waitUntil("the comment") { synchronized(server) { Comment(rows(page)[0].id, "1", "nice") in server.comments } }
        }
    }

    @Test
    fun theShareButtonHandsThePostsLinkToTheShareSheet() {
        val home = home()
        for (page in listOf(info(home, 3), video(home, 2))) {
            loaded(page)
            // The share label is tapped as a touch, not clicked, so the touch path through the row
            // is covered.
            tap(row(page, 0), "分享")
            val dialog = ShadowDialog.getLatestDialog() as ShareDialog
            assertEquals(rows(page)[0].post_title, dialog.findViewById<TextView>(R.id.share_title).text)
            dialog.findViewById<View>(R.id.share_btn).performClick()
            val chooser = shadowOf(home.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // The text handed to the chooser must end with the post path and the row's id, which
            // ShareDialog puts last.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("post/" + rows(page)[0].id))
            assertFalse(dialog.isShowing)
        }
    }
}
