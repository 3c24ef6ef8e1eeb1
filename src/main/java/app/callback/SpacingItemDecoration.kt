package app.callback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppGlobals
import app.core.BaseApplication
import app.util.dipToPx
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView
import compat.ContextColorHelper as ContextDrawables
import app.util.DensityUtils

/**
 * One decoration serves two cases chosen by mode. Mode 0 insets carousel items and mode 1 draws a
 * divider. unit is cast to the type its mode expects, so it must match the mode.
 */
class SpacingItemDecoration private constructor(val mode: Int, val unit: Any?) : RecyclerView.ItemDecoration() {

    // Mode 1: draws a divider drawable below every child
    constructor() : this(1, ContextDrawables.getDrawable(AppGlobals.getContext(), 2131231107)) {
        val appContext: Context = BaseApplication.appContext
    }

    // Mode 0: horizontal spacing for the upload carousel
    constructor(carouselView: PhotoUploadCarouselView) : this(0, carouselView)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // A missing adapter counts as zero items, so the single-item centering branch is
                // skipped.
                val itemCount = parent.adapter?.itemCount ?: 0
                val position = parent.getChildAdapterPosition(view)
                if (itemCount == 1) {
                    // A single item is centered horizontally on the screen
                    outRect.left = (DensityUtils.getScreenWidth(view.context) - (unit as PhotoUploadCarouselView).getPhotoWidth()) / 2
                    // The right inset mirrors the left so the lone photo is centered. For example,
                    // a 1080 px screen and an 800 px photo give 140 px on each side.
                    outRect.right = outRect.left
                } else {
                    // Every item gets 16 dp on its left, and only the last also gets 16 dp on its
                    // right. The gap between neighbours is therefore 16 dp, not 32.
                    val spacing = dipToPx(16)
                    outRect.left = spacing
                    if (position == itemCount - 1) {
                        outRect.right = spacing
                    }
                }
            }
            else -> super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            1 -> {
                var index = 0
                val left = parent.paddingLeft
                // The divider spans the content width inside the parent's horizontal padding.
                val right = parent.width - parent.paddingRight
                val childCount = parent.childCount
                while (index < childCount) {
                    val child = parent.getChildAt(index)
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // The divider starts below the child's bottom margin and is as tall as the
                    // drawable's intrinsic height. Drawing in onDrawOver puts it above the
                    // children.
                    val top = child.bottom + params.bottomMargin
                    val divider = unit as Drawable?
                    divider!!.setBounds(left, top, right, top + divider.intrinsicHeight)
                    divider.draw(c)
                    index += 1
                }
            }
            else -> super.onDrawOver(c, parent, state)
        }
    }
}
