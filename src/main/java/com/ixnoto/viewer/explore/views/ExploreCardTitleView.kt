/*
 * Inflates a title row into itself and exposes its title, description and view-all control as
 * properties whose setters write straight to the bound child views. The init block widens the
 * view-all control's touch area and sends its clicks to viewAllEvent, which a parent card assigns.
 * The view-all visibility and drawable reach the view only when they are set, so until then the
 * view shows whatever the layout gives.
 */
package com.ixnoto.viewer.explore.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindings.ExploreCardTitleViewBinding
import com.ixnoto.viewer.R
import app.util.dipToPx

/**
 * Title row for cards in the Explore tab, with a description and a view all button.
 */
class ExploreCardTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above init so the binding exists before the init block reads it; the layout is
     * inflated with this view as its parent.
     */
    private val binding = ExploreCardTitleViewBinding.bind(inflate(context, R.layout.explore_card_title_view, this))

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // Add offset to view all button hit area
        val padding16 = dipToPx(16)
        binding.viewAllTextView.let { view ->
            (view.parent as? View)?.let { parent ->
                view.post {
                    val rect = Rect()
                    view.getHitRect(rect)
                    // The hit rect is in the parent's coordinates; growing it by 16 dp on each
                    // side turns a 40 × 20 dp button into a 72 × 52 dp touch target.
                    rect.left -= padding16
                    rect.top -= padding16
                    rect.right += padding16
                    rect.bottom += padding16
                    // A view holds one TouchDelegate, so this replaces any delegate already set on
                    // the parent.
                    parent.touchDelegate = TouchDelegate(rect, view)
                }
            }
        }

        // Click
        binding.viewAllTextView.setOnClickListener {
            // Does nothing until viewAllEvent is assigned, and the callback's return value is
            // ignored.
            viewAllEvent?.invoke(it)
        }
    }

    var viewAllEvent: ((View) -> Any?)? = null

    var title: CharSequence
        get() = binding.third.text
        set(value) {
            binding.third.text = value
        }

    var description: CharSequence?
        get() = binding.descriptionTextView.text
        set(value) {
            binding.descriptionTextView.text = value
            // Null and empty text both hide the description view, which leaves only the title in
            // the row.
            binding.descriptionTextView.isVisible = !value.isNullOrEmpty()
        }

    /**
     * The getter returns the last assigned value, and the default true is never pushed to the view
     * by itself.
     */
    var viewAllShowing: Boolean = true
        set(value) {
            binding.viewAllTextView.isVisible = value
            field = value
        }

    var viewAllDrawable: Int = R.drawable.ic_arrow_right
        set(value) {
            binding.viewAllTextView.setCompoundDrawableAt(value, 2)
            field = value
        }

}
