// The app's start here: Robolectric (the host) launches MainActivity against the stand-in server
// seeded from stubs/server/seed.json, waits until the home page's first tab has loaded, and prints
// what the screen shows. Run it with the README's start command.
package miderex.server

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import miderex.app.R
import miderex.app.ui.activity.MainActivity
import miderex.app.ui.fragment.MainFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = Host.startServer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments[0] as MainFragment
        val list = { home.mStack[0].view?.findViewById<RecyclerView>(R.id.mRecycleView) }
        Host.waitUntil("the first tab's rows") { list()?.childCount ?: 0 > 0 }
        val tabs = activity.findViewById<android.view.ViewGroup>(R.id.main_tab_layout).getChildAt(0) as android.view.ViewGroup
        println("== " + activity.getString(R.string.app_name) + " home page")
        println("tabs: " + (0 until tabs.childCount).joinToString(" | ") {
            val title = tabs.getChildAt(it) as TextView
            if (title.isSelected) "[${title.text}]" else title.text
        })
        val rows = list()!!
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            val text = { id: Int -> row.findViewById<TextView>(id).text }
            println("- ${text(R.id.item_title)} / ${text(R.id.item_excerpt)} / ${text(R.id.good_count)}")
        }
        server.shutdown()
    }
}
