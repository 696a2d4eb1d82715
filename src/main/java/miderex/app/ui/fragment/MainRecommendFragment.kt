/*
 * Loads the current page of the recommended tab through the parent home fragment.
 */
package miderex.app.ui.fragment

/**
 * Home tab "推荐": the recommended posts.
 */
class MainRecommendFragment : InfoPostFragment() {
    override fun initData() {
        (parentFragment as MainFragment).getListData(page, "", "recommend")
    }
}
