/*
 * Binds ListData rows into item_main views through BaseQuickAdapter; clicks on the like, comment
 * and share buttons are reported through BaseQuickAdapter's child-click listener.
 */
package miderex.app.ui.adapter

import android.content.Context
import android.view.View
import miderex.app.R
import miderex.app.data.bean.ListData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The app's list rows: title, excerpt and a bar with like (count, selected when liked), comment
 * and share. showBar = false leaves the bar out; isQuest marks the rows as questions.
 */
class MainAdapter(val context: Context, data: ArrayList<ListData>, private val showBar: Boolean = true, private val isQuest: Boolean = false) :
    BaseQuickAdapter<ListData, BaseViewHolder>(R.layout.item_main, data) {

    fun setData(list: ArrayList<ListData>) {
        // Swaps the backing list without any notify call, so the rows change only once the caller
        // notifies.
        mData = list
    }

    override fun convert(helper: BaseViewHolder, item: ListData) {
        // For a question row titled "Cost?" the title reads "[问答] Cost?"; a null title becomes
        // empty.
        helper.setText(R.id.item_title, if (isQuest) "[问答] " + item.post_title.orEmpty() else item.post_title.orEmpty())
                .setText(R.id.item_excerpt, item.post_excerpt.orEmpty())
                .setText(R.id.good_count, "赞 " + item.post_like)
                .addOnClickListener(R.id.btnGood)
                .addOnClickListener(R.id.btnComment)
                .addOnClickListener(R.id.btnShare)
        // Set on every bind because rows are recycled and would otherwise keep a previous row's
        // state.
        helper.getView<View>(R.id.btnGood).isSelected = item.like == 1
        helper.getView<View>(R.id.item_bar).visibility = if (showBar) View.VISIBLE else View.GONE
    }
}
