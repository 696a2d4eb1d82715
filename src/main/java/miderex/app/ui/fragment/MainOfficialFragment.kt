/*
 * Hands its request to the parent MainFragment, with "article" as both post type and type.
 */
package miderex.app.ui.fragment

/**
 * Home tab "官方": the official articles.
 */
class MainOfficialFragment : InfoPostFragment() {
    override fun initData() {
        (parentFragment as MainFragment).getListData(page, "article", "article")
    }
}
