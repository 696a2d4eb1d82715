/*
 * space is in pixels. The last row gets the gap too, and the other sides keep the zero that
 * RecyclerView sets before this call.
 */
package miderex.app.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Puts space pixels below each row of a vertical list.
 */
class VSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
