/*
 * Tests the home fragment's nine-tab pager: the strip's titles and selection, and the page counts
 * after the view is rebuilt. It checks each list tab's rows against the server's posts, paging and
 * refresh, answering a question when signed in, and keyword search.
 */
package miderex.app

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import miderex.app.ui.activity.SearchActivity
import miderex.server.Answer
import miderex.server.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {
    @Test
    fun theNineTabTitlesShowAndATapSelectsItsPage() {
        val home = home()
        // The titles sit in the strip's single child group, one TextView per tab.
        val titles = (home.view!!.findViewById<ViewGroup>(R.id.main_tab_layout).getChildAt(0) as ViewGroup)
        assertEquals(listOf("全部", "资讯", "视频", "活动", "推荐", "帖子", "晒图", "问答", "官方"),
                (0 until titles.childCount).map { (titles.getChildAt(it) as TextView).text.toString() })
        // Clicking title 6 must move the pager to page 6 and leave only that title selected.
        titles.getChildAt(6).performClick()
        assertEquals(6, home.view!!.findViewById<ViewPager>(R.id.main_viewpager).currentItem)
        assertTrue(titles.getChildAt(6).isSelected && !titles.getChildAt(0).isSelected)
    }

    @Test
    fun aRecreatedHomeViewKeepsOnePageATab() {
        val home = home()
        // Detaching and attaching rebuilds the home view; the pagers must then still hold exactly
        // 9, 4, 3 and 2 pages.
        home.fragmentManager!!.beginTransaction().detach(home).commitNow()
        home.fragmentManager!!.beginTransaction().attach(home).commitNow()
        loaded(home.mStack[0])
        // Reads the page count of the given pager's adapter; nested pages default to
        // quest_viewpager.
        fun pages(parent: Fragment, pager: Int = R.id.quest_viewpager) = parent.view!!.findViewById<ViewPager>(pager).adapter!!.count
        assertEquals(listOf(9, 4, 3, 2), listOf(pages(home, R.id.main_viewpager), pages(home.mStack[1]), pages(home.mStack[2]), pages(home.mStack[3])))
    }

    @Test
    fun eachListTabListsItsOwnRows() {
        val home = home()
        // Maps each tab index to the posts it should list: all of them, the recommended ones, or
        // one type. Ads are left out before comparing.
        val tabs = mapOf<Int, (Post) -> Boolean>(
                0 to { true }, 4 to { it.recommended }, 5 to { it.type == "post" },
                6 to { it.type == "showpic" }, 7 to { it.type == "question" }, 8 to { it.type == "article" })
        for ((tab, match) in tabs) {
            loaded(home.mStack[tab])
            assertEquals("tab $tab", expected(match), postTitles(home.mStack[tab]))
        }
    }

    @Test
    fun loadMoreAppendsTheNextPageAndRefreshReloadsPageOne() {
        // The seed's 2 posts of this type plus 25 make 27: page one shows 20, and one load more
        // brings the other 7.
        addPosts(25) { Post(type = "post", title = "post $it") }
        val home = home()
        val posts = home.mStack[5] as miderex.app.ui.fragment.InfoPostFragment
        loaded(posts)
        assertEquals(expected { it.type == "post" }.take(20), postTitles(posts))
        posts.onLoadmore(null)
        waitUntil("page 2") { postTitles(posts).size == 27 }
        assertEquals(expected { it.type == "post" }, postTitles(posts))

        val all = home.mStack[0]
        loaded(all)
        // A newer article is added, so after refresh the All tab's page one must start with it.
        synchronized(server) { server.posts.add(Post(id = "99", type = "article", title = "the newest", date = "2026-12-01 00:00")) }
        home.refresh()
        waitUntil("the reload") { postTitles(all).first() == "the newest" }
        assertEquals(expected { true }.take(20), postTitles(all))
    }

    @Test
    fun answeringAQuestionStoresTheAnswer() {
        signIn("token-2")
        val home = home()
        val questions = home.mStack[7]
        loaded(questions)
        // Finds the row of the question with id 4; its comment button opens the home fragment's
        // answer box.
        val position = rows(questions).indexOfFirst { it.id == "4" }
        row(questions, position).findViewById<android.view.View>(R.id.btnComment).performClick()
        val input = home.view!!.findViewById<EditText>(R.id.comment_content)
        val push = home.view!!.findViewById<android.view.View>(R.id.push)

        // An empty answer is refused with a toast and nothing is stored, so the button is tapped
        // again to reopen the box.
        push.performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "回答内容不能为空" }
        row(questions, position).findViewById<android.view.View>(R.id.btnComment).performClick()
        input.setText("Try a mild Connecticut wrapper")
        push.performClick()
        waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "回答成功" }
        // The one stored answer names question 4, user 2 (the owner of token-2) and the text.
        assertEquals(listOf(Answer("4", "2", "Try a mild Connecticut wrapper")), synchronized(server) { server.answers.toList() })
    }

    @Test
    fun searchListsOnlyTheMatchingPosts() {
        val home = home()
        home.view!!.findViewById<android.view.View>(R.id.search_content).performClick()
        val intent = shadowOf(home.activity).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val results = search.supportFragmentManager.fragments[0]

        // With no keyword the search is refused at once, so the toast is checked without waiting.
        search.findViewById<android.view.View>(R.id.search_btn).performClick()
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast())
        search.findViewById<EditText>(R.id.search_key).setText("cigar")
        search.findViewById<android.view.View>(R.id.search_btn).performClick()
        loaded(results)
        // Matching ignores case and looks at both title and excerpt.
        assertEquals(expected { it.title.contains("cigar", true) || it.excerpt.contains("cigar", true) }, postTitles(results))
    }
}
