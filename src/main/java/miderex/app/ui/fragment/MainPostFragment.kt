/*
 * Loads the current page of the post tab through the parent home fragment.
 */
package miderex.app.ui.fragment

/**
 * Home tab "帖子": the posts.
 */
class MainPostFragment : InfoPostFragment() {
    override fun initData() {
        (parentFragment as MainFragment).getListData(page, "post", "post")
    }
}
