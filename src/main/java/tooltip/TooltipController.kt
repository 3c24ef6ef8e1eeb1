package tooltip

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ixnoto.viewer.R
import com.google.android.gms.internal.cast.r_2
import compat.ContextColorHelper
import core.DimensionUtils
import keyboard.KeyboardHelper
import app.feed.images.KeyboardToggle
import math.RoundingUtils
import popup.AnchorAlignment
import popup.FixedAlignment
import popup.NodeAdapter
import touch.TouchRunnable

class TooltipController(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    val title: String?
) {
    val layout = TooltipLayout(context)
    val popup = NodeAdapter(context).apply {
        // Dimension
        minWidth = RoundingUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Int.MIN_VALUE.toFloat(), Resources.getSystem().displayMetrics))
        minHeight = RoundingUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Int.MIN_VALUE.toFloat(), Resources.getSystem().displayMetrics))
        padding = RoundingUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
        // Colors
        textColor = ContextColorHelper.getColor(context, R.color.label)
        backgroundColor = ContextColorHelper.getColor(context, android.R.color.transparent)
        // Icon
        val drawable = r_2.k(context, R.drawable.ic_bubble_tail)
        icon = drawable?.mutate()
        if (drawable != null && iconSize == Int.MIN_VALUE) {
            iconSize = maxOf(drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        // Align
        anchorAlign = AnchorAlignment.ALIGN_ANCHOR
        fixedAlign = FixedAlignment.ALIGN_FIXED
        // Others
        arrowColor = ContextColorHelper.getColor(context, R.color.background)
        textSize = 14f
        textAppearance = R.style.TextStyle_Bold_Button_Small
        this.lifecycleOwner = lifecycleOwner
        focusable = false
    }

    val spacing = DimensionUtils.dipToPx(8)

    var description: String? = null
    var descriptionTopMargin = 0

    var paragraphs = emptyArray<String>()
    var bulletGap = 0
    var paragraphsTopMargin = 0

    var hyperlinkText: String? = null
    var hyperlinkTopMargin = 0
    var onHyperlinkClick: (() -> Unit)? = null

    fun updateContent() {
        // Title
        layout.setTitle(title)
        // Description
        layout.setDescription(description, descriptionTopMargin)
        // Paragraphs
        layout.setParagraphs(paragraphs, bulletGap, paragraphsTopMargin)
        // Hyperlink
        layout.setHyperlink(hyperlinkText, hyperlinkTopMargin, onHyperlinkClick)
        // Apply
        popup.layout = layout
    }

    fun dismiss(anchor: View) {
        // Hide keyboard
        KeyboardHelper.setKeyboardVisibility(anchor, KeyboardToggle.HIDE)
        // Continue after a short delay
        anchor.postDelayed(TouchRunnable(9, anchor, this), 200L)
    }
}
