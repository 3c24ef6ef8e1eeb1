/*
 * Replaces view's background with a MaterialShapeDrawable filled with R.color.card_background and
 * outlined in R.color.card_border. Every size arrives in dp and goes through DensityUtils.dpToPx
 * before reaching the shape.
 */
package styling

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.util.DensityUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixnoto.viewer.R

/**
 * Gives [view] a card look: a white background with a thin border and rounded corners (the top
 * left one by [cornerSizeInDp], the others by their own sizes).
 */
fun Context.applyCardStyle(
    view: View,
    strokeWidthInDp: Float,
    cornerSizeInDp: Float,
    bottomLeftCornerSizeInDp: Float,
    bottomRightCornerSizeInDp: Float,
    topRightCornerSizeInDp: Float,
) {
    // The parameters come as top left, bottom left, bottom right, top right, while the builder
    // sets top left, top right, bottom left, bottom right, so callers must pass them in the
    // parameter order.
    val shape = ShapeAppearanceModel.builder()
        .setTopLeftCorner(CornerFamily.ROUNDED, DensityUtils.dpToPx(cornerSizeInDp).toFloat())
        .setTopRightCorner(CornerFamily.ROUNDED, DensityUtils.dpToPx(topRightCornerSizeInDp).toFloat())
        .setBottomLeftCorner(CornerFamily.ROUNDED, DensityUtils.dpToPx(bottomLeftCornerSizeInDp).toFloat())
        .setBottomRightCorner(CornerFamily.ROUNDED, DensityUtils.dpToPx(bottomRightCornerSizeInDp).toFloat())
        .build()
    view.background = MaterialShapeDrawable(shape).apply {
        fillColor = android.content.res.ColorStateList.valueOf(ContextCompat.getColor(this@applyCardStyle, R.color.card_background))
        // The stroke width is converted from dp like the corner sizes.
        setStroke(DensityUtils.dpToPx(strokeWidthInDp).toFloat(), ContextCompat.getColor(this@applyCardStyle, R.color.card_border))
    }
}
