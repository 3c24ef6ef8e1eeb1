/*
 * Adds spacing around RecyclerView items. Kind 0 reads Greedo rows so that neighbouring items
 * share one gap, and any other kind pads every side equally.
 */
package decor.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.greedolayout.GreedoLayoutManager

open class GreedoSpacingDecoration(
    val spacing: Int,
    val kind: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (kind) {
            0 -> {
                val layoutManager = parent.layoutManager
                // Kind 0 needs row data that only a GreedoLayoutManager provides, so any other
                // manager fails at once.
                if (layoutManager !is GreedoLayoutManager) {
                    throw IllegalArgumentException(
                        "The ${GreedoSpacingDecoration::class.java.simpleName} must be used with a GreedoLayoutManager"
                    )
                }
                val position = parent.getChildAdapterPosition(view)
                // -1 means the view has no adapter position, as while it is being removed, and its
                // offsets stay as passed in.
                if (position == -1) {
                    return
                }
                // With spacing 8, the first item of row 0 gets left, top, right and bottom of 8,
                // 8, 8, 8, and a later item in row 2 gets 0, 0, 8, 8.
                rect.top = 0
                rect.bottom = spacing
                rect.left = 0
                rect.right = spacing
                if (layoutManager.sizeCalculator.getRowForChildPosition(position) == 0) {
                    rect.top = spacing
                }
                val rowCalculator = layoutManager.sizeCalculator
                if (rowCalculator.getFirstChildPositionForRow(rowCalculator.getRowForChildPosition(position)) == position) {
                    rect.left = spacing
                }
            }
            else -> {
                rect.set(spacing, spacing, spacing, spacing)
            }
        }
    }
}
