/*
 * Shows an EmptyStateConfig as a title, a message and a single MaterialButton whose icon, tint,
 * stroke and text colour come from the config. inflateLayout inflates the layout, checks the
 * required views and keeps the button in binding. configureChildViews fixes the view at full width
 * and 250 dp tall. renderEmptyState fills the text through the inherited titleView, messageView
 * and bindText. It then styles the button only when buttonTextRes is non-zero and hides the button
 * otherwise.
 */
package com.ixnoto.components.views.emptystate

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.banner.BindableEmptyState
import app.banner.EmptyStateConfig
import app.banner.TitleMessageLayout
import app.util.dipToPx
import com.ixnoto.components.views.LayoutViews
import compat.ContextColorHelper
import views.ViewFinder
import com.google.android.material.button.MaterialButton

class IconButtonEmptyState : TitleMessageLayout, BindableEmptyState {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Set only in inflateLayout. renderEmptyState throws UninitializedPropertyAccessException if
     * it runs first.
     */
    private lateinit var binding: LayoutViews

    override fun renderEmptyState(emptyState: EmptyStateConfig) {
        bindText(titleView, emptyState.titleRes)
        bindText(messageView, emptyState.messageRes)
        // Only a positive resource ID is applied. Otherwise the message keeps its current colour,
        // unlike EmptyStateView, which resets it to pxDarkGrey.
        if (emptyState.messageColorRes > 0) {
            messageView?.setTextColor(ContextColorHelper.resolveColor(context, emptyState.messageColorRes))
        }

        // Inside with, unqualified calls such as setText, setOnClickListener and layoutParams act
        // on the button, not on this layout.
        with(binding.d as MaterialButton) {
            if (emptyState.buttonTextRes != 0) {
                setText(emptyState.buttonTextRes)
                setOnClickListener(emptyState.buttonClickListener)

                if (emptyState.buttonTintRes != 0) {
                    val tint = ContextColorHelper.resolveColor(context, emptyState.buttonTintRes)
                    backgroundTintList = ColorStateList.valueOf(tint)
                }
                if (emptyState.buttonStrokeColorRes != 0) {
                    val strokeColor = ContextColorHelper.resolveColor(context, emptyState.buttonStrokeColorRes)
                    setStrokeColor(ColorStateList.valueOf(strokeColor))
                }
                if (emptyState.buttonStrokeWidth != 0) {
                    strokeWidth = emptyState.buttonStrokeWidth
                }
                // iconRes is drawn as the button's own icon, not as a separate image. The tint is
                // applied only when an icon is set in the same call.
                if (emptyState.iconRes != 0) {
                    setIconResource(emptyState.iconRes)
                    if (emptyState.iconTintRes != 0) {
                        val iconTint = ContextColorHelper.resolveColor(context, emptyState.iconTintRes)
                        setIconTint(ColorStateList.valueOf(iconTint))
                    }
                }
                if (emptyState.buttonTextColorRes != 0) {
                    val color = ContextColorHelper.resolveColor(context, emptyState.buttonTextColorRes)
                    setTextColor(color)
                }
                // Set explicit button width if provided:
                if (emptyState.buttonWidth != 0) {
                    // The width is used as raw pixels, with no dp conversion.
                    layoutParams.width = emptyState.buttonWidth
                    requestLayout()
                }
            }
        }
        (binding.d as MaterialButton).visibility =
            if (emptyState.buttonTextRes != 0) VISIBLE else GONE
    }

    override fun inflateLayout() {
        View.inflate(context, 2131558666, this)
        val button = ViewFinder.findChildViewById(this, 2131362058) as MaterialButton?
            ?: throw missingViewError(2131362058)
        ViewFinder.findChildViewById(this, 2131362478) as TextView?
            ?: throw missingViewError(2131362478)
        ViewFinder.findChildViewById(this, 2131362479) as TextView?
            ?: throw missingViewError(2131362479)
        // Only the button is stored. The two TextViews are checked for presence only, and the
        // remaining arguments are null.
        binding = LayoutViews(18, this, button, null, null)
    }

    override fun configureChildViews() {
        // The height is fixed at 250 dp, converted to pixels, whatever the content needs.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250.dipToPx())
    }

    private fun missingViewError(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
