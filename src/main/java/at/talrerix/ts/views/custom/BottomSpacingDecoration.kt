/*
 * Adds a fixed bottom gap under every RecyclerView item except the last, so items are spaced
 * apart.
 */
package at.talrerix.ts.views.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // With itemCount 5, positions 0 to 3 get the gap and position 4 gets none.
        if (parent.getChildAdapterPosition(view) != state.itemCount - 1) { //excluding last item
            outRect.bottom = space
        }
    }
}
