/*
 * Lists question rows and loads each page through the inherited presenter. A tap on a row's
 * comment button goes to the parent home fragment's answer input, keyed by that row's id.
 */
package miderex.app.ui.fragment

import android.view.View
import miderex.app.R
import miderex.app.data.bean.ListData
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Home tab "问答": the questions; their comment button opens the answer box.
 */
class MainQuestFragment : InfoPostFragment() {
    override fun initData() {
        presenter.pageData(this, page, "question", "question")
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Any other child click keeps the inherited behaviour.
        if (view?.id == R.id.btnComment) {
            (parentFragment as MainFragment).showInput((adapter!!.getItem(position) as ListData).id)
        } else {
            super.onItemChildClick(adapter, view, position)
        }
    }
}
