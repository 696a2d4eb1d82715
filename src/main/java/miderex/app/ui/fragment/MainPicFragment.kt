/*
 * Lets the parent MainFragment load it, passing "showpic" as both post type and type.
 */
package miderex.app.ui.fragment

/**
 * Home tab "晒图": the picture posts.
 */
class MainPicFragment : InfoPostFragment() {
    override fun initData() {
        (parentFragment as MainFragment).getListData(page, "showpic", "showpic")
    }
}
