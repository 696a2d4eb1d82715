/*
 * The search button stores the trimmed keyword on the activity and asks the embedded result
 * fragment to refresh. That fragment's initData reads the keyword back through its activity and
 * calls the presenter's search with its current page.
 */
package miderex.app.ui.activity

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import kotlinx.android.synthetic.main.activity_search.*
import miderex.app.R
import miderex.app.ext.toast
import miderex.app.ui.fragment.InfoPostFragment
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Searches the posts for a keyword and lists the results as the home lists do.
 */
class SearchActivity : FragmentActivity() {
    var keyword = ""
    private val resultFragment = SearchResultFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        supportFragmentManager.beginTransaction().replace(R.id.search_result, resultFragment).commit()
        search_btn.onClick {
            keyword = search_key.text.toString().trim()
            // An empty keyword only toasts, and earlier results stay in place.
            if (keyword.isEmpty()) toast("请输入关键词") else resultFragment.refresh()
        }
    }

    class SearchResultFragment : InfoPostFragment() {
        override fun initData() {
            val keyword = (activity as SearchActivity).keyword
            // Before the first search the keyword is empty, so an initData call at that point
            // sends nothing.
            if (keyword.isNotEmpty()) presenter.search(this, keyword, page)
        }
    }
}
