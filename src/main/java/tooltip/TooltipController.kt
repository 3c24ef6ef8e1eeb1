/*
 * Builds and shows a Balloon tooltip whose content is a TooltipLayout. Callers set the content
 * fields, then call updateContent, which copies them into the layout and sets that layout on the
 * builder; the layout reaches the builder only this way, so updateContent must run before show.
 * dismiss hides the keyboard and, 200 ms later, posts TouchRunnable 9 with the anchor and this
 * controller. show builds a new Balloon from the shared builder on every call.
 */
package tooltip

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ixnoto.viewer.R
import app.util.ViewHelpers
import compat.ContextColorHelper
import app.util.DensityUtils as DimensionUtils
import keyboard.KeyboardHelper
import app.feed.images.KeyboardToggle
import math.DoubleMath as RoundingUtils
import com.skydoves.balloon.ArrowOrientationRules as FixedAlignment
import com.skydoves.balloon.ArrowPositionRules as AnchorAlignment
import com.skydoves.balloon.Balloon
import touch.TouchRunnable

/**
 * A tooltip balloon (the served com.skydoves.balloon Balloon.Builder: [popup]) holding a
 * TooltipLayout; [dismiss] hides the keyboard, then shows it at the anchor.
 */
class TooltipController(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    val title: String?
) {
    /**
     * Created once and reused, so each updateContent overwrites the same views.
     */
    val layout = TooltipLayout(context)
    val popup = Balloon.Builder(context).apply {
        // Dimension
        minWidth = RoundingUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Int.MIN_VALUE.toFloat(), Resources.getSystem().displayMetrics))
        // 4 dp converted with the system display metrics and rounded, for example 8 px at density
        // 2.0, then used on all four sides.
        val padding = RoundingUtils.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics))
        paddingLeft = padding
        paddingTop = padding
        paddingRight = padding
        paddingBottom = padding
        // Colors
        textColor = ContextColorHelper.getColor(context, R.color.label)
        backgroundColor = ContextColorHelper.getColor(context, android.R.color.transparent)
        // Icon
        val drawable = ViewHelpers.getDrawable(context, R.drawable.ic_bubble_tail)
        iconDrawable = drawable?.mutate()
        // When the drawable loads and iconWidth still holds Int.MIN_VALUE, the icon becomes a
        // square of the larger intrinsic side: a 24 by 32 drawable gives 32 by 32.
        if (drawable != null && iconWidth == Int.MIN_VALUE) {
            iconWidth = maxOf(drawable.intrinsicWidth, drawable.intrinsicHeight)
            iconHeight = iconWidth
        }
        // Align
        arrowPositionRules = AnchorAlignment.ALIGN_ANCHOR
        arrowOrientationRules = FixedAlignment.ALIGN_FIXED
        // Others
        arrowColor = ContextColorHelper.getColor(context, R.color.background)
        textSize = 14f
        // Ties the balloon to this lifecycle owner.
        this.lifecycleOwner = lifecycleOwner
        // Not focusable, so showing the balloon does not take focus from the window.
        isFocusable = false
    }

    val spacing = DimensionUtils.dipToPx(8)

    var description: String? = null
    /**
     * Top margins are passed unchanged to setMargins, which takes pixels.
     */
    var descriptionTopMargin = 0

    var paragraphs = emptyArray<String>()
    var bulletGap = 0
    var paragraphsTopMargin = 0

    var hyperlinkText: String? = null
    var hyperlinkTopMargin = 0
    var onHyperlinkClick: (() -> Unit)? = null

    /**
     * Null or empty text fields, and an empty paragraphs array, hide their views. Run this again
     * after changing any field, or the next show keeps the old content.
     */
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
        popup.setLayout(layout)
    }

    /**
     * Nothing here closes the balloon: it requests the keyboard hide first, then queues the next
     * step on the anchor's handler 200 ms later.
     */
    fun dismiss(anchor: View) {
        // Hide keyboard
        KeyboardHelper.toggleKeyboard(anchor, KeyboardToggle.HIDE)
        // Continue after a short delay
        anchor.postDelayed(TouchRunnable(9, anchor, this), 200L)
    }

    /** Shows the tooltip below [anchor] (TouchRunnable kind 9, after [dismiss]'s delay). */
    fun show(anchor: View) {
        // Each call builds a new Balloon instance from the builder, so the current builder
        // settings and layout apply.
        popup.build().showAlignBottom(anchor)
    }
}
