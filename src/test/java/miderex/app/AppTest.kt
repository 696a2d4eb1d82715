/*
 * A base class for Robolectric tests that starts a server before each test and shuts it down
 * after. Its helpers sign in through BasePreference, add posts, open the home fragment, and read a
 * page's rows through its MainAdapter. Others wait for conditions and tap views by their text.
 * Reads and writes of the server's lists are made under its lock.
 */
package miderex.app

import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import io.reactivex.plugins.RxJavaPlugins
import miderex.app.common.BasePreference
import miderex.app.data.bean.ListData
import miderex.app.ui.activity.MainActivity
import miderex.app.ui.adapter.MainAdapter
import miderex.app.ui.fragment.MainFragment
import miderex.server.Host
import miderex.server.Post
import miderex.server.StubServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Each test gets a stand-in server seeded from stubs/server/seed.json, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = Host.startServer()
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    fun waitUntil(what: String, condition: () -> Boolean) = Host.waitUntil(what, condition)

    fun signIn(token: String) {
        // Signing in only sets the two stored preferences; the server is not contacted.
        BasePreference.isLogin = true
        BasePreference.token = token
    }

    /** Adds count posts made by make(i), each newer than the ones before. */
    fun addPosts(count: Int, make: (Int) -> Post) = synchronized(server) {
        for (i in 1..count) {
            // Id and time come from the list size before each add. With 30 posts present, the next
            // gets id p30, day 2 and hour 6 (1 + 30 / 24 and 30 % 24).
            val n = server.posts.size
            server.posts.add(make(i).apply { id = "p$n"; date = "2026-11-%02d %02d:00".format(1 + n / 24, n % 24) })
        }
    }

    /** Runs leave while the server holds every reply, then lets the replies come; returns what they raised. */
    fun failuresOfLateReplies(leave: () -> Unit): List<Throwable> {
        val failures = mutableListOf<Throwable>()
        // Errors that RxJava cannot deliver go to this handler; it is reset afterwards so that
        // later tests use the default.
        RxJavaPlugins.setErrorHandler { failures.add(it) }
        synchronized(server) { leave() }
        // A fixed half second gives the released replies time to arrive and fail before the
        // handler is reset.
        val end = System.currentTimeMillis() + 500
        waitUntil("the late replies") { System.currentTimeMillis() > end }
        RxJavaPlugins.reset()
        return failures
    }

    fun home(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()): MainFragment {
        val activity = controller.get()
        // The fragment manager may still be empty right after setup, so the test waits for its
        // first fragment before the cast.
        waitUntil("the home page") { activity.supportFragmentManager.fragments.isNotEmpty() }
        return activity.supportFragmentManager.fragments[0] as MainFragment
    }

    fun list(page: Fragment): RecyclerView = page.view!!.findViewById(R.id.mRecycleView)

    fun rows(page: Fragment): List<ListData> {
        // Before an adapter is set, a page simply has no rows.
        val adapter = list(page).adapter as MainAdapter? ?: return emptyList()
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    fun titles(page: Fragment) = rows(page).map { it.post_title }

    /** The titles of the posts (ads left out) that page lists. */
    fun postTitles(page: Fragment) = rows(page).filter { it.type != "adv" }.map { it.post_title }

    /** The titles of the server's posts that match, newest first. */
    fun expected(match: (Post) -> Boolean) = synchronized(server) {
        server.posts.filter(match).sortedByDescending { it.date }.map { it.title }
    }

    fun row(page: Fragment, position: Int): View {
        list(page).scrollToPosition(position)
        // Scrolling lays the row out later, so the test waits for its view holder.
        waitUntil("row $position of $page") { list(page).findViewHolderForAdapterPosition(position) != null }
        return list(page).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Waits until the list of page has rows, and returns their titles. */
    fun loaded(page: Fragment): List<String?> {
        // page.view is checked first, since the page may not have created its view yet.
        waitUntil("rows of $page") { page.view != null && rows(page).isNotEmpty() }
        return titles(page)
    }

    /** Taps, as a finger would, through root the middle of the one view in it that shows word. */
    fun tap(root: View, word: String) {
        // single() fails unless exactly one view shows the word.
        val found = ArrayList<View>().also { root.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }.single()
        val at = IntArray(2).also { found.getLocationInWindow(it) }
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        // Coordinates are relative to root: the view's window position minus root's, plus half the
        // view's size.
        val x = at[0] - origin[0] + found.width / 2f
        val y = at[1] - origin[1] + found.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        // Idling the main looper runs whatever the touch events posted before tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
