/*
 * Requests its own list from the presenter, passing its current page.
 */
package miderex.app.ui.fragment

/**
 * Home tab "全部": every post.
 */
class MainAllFragment : InfoPostFragment() {
    override fun initData() {
        presenter.pageData(this, page, "", "all")
    }
}
