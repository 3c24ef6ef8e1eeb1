/*
 * Renders an EmptyState description into an inflated layout holding a title, a message, an icon,
 * an action button and a slot for the caller's own view. Callers go through bind, which forwards
 * to render. Render reads each property and changes the matching child only when that property is
 * non-zero or non-null, so unset values leave the current look in place. The custom view, padding
 * and layout params are applied at the end of render, after all text and icon styling.
 */
package com.ixnoto.components.views.emptystate

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ixnoto.viewer.R
import kotlinx.android.synthetic.main.empty_state_view_v2.view.*
import y7.BaseEmptyStateView
import y7.EmptyState

class EmptyStateViewV2(context: Context, attrs: AttributeSet?) : BaseEmptyStateView(context, attrs, 0), BaseEmptyStateView.Binder<EmptyState> {

    var emptyState: EmptyState? = null

    override fun bind(emptyState: EmptyState) {
        render(emptyState)
    }

    override fun inflateLayout() {
        // Attaches the inflated layout to this view as its root, so synthetic child references
        // such as custom_layout resolve against it.
        inflate(context, R.layout.empty_state_view_v2, this)
    }

    override fun initLayoutParams() {
        // Fills the parent's width and wraps the height to the content; render may replace these
        // params later.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setCustomView(customView: View?) {
        if (customView == null) {
            custom_layout.visibility = View.GONE
            return
        }
        custom_layout.visibility = View.VISIBLE
        // Clears any view left from an earlier render, so the slot holds one custom view at a
        // time.
        custom_layout.removeAllViews()

        // A view can have only one parent, and addView throws if the view is still attached
        // elsewhere, so it is detached first.
        if (customView.parent != null) {
            (customView.parent as ViewGroup).removeView(customView)
        }

        custom_layout.addView(customView)
    }

    private fun setEmptyViewLayoutParams(customLayoutParams: ViewGroup.LayoutParams?) {
        // A null value keeps the params already set, such as those from initLayoutParams.
        if (customLayoutParams == null) return

        layoutParams = customLayoutParams
    }

    // Padding is applied only when all four sides are set.
    private fun setEmptyViewPadding(emptyState: EmptyState) {
        // For example, sides of 8, 8, 8 and -1 leave the current padding untouched.
        if (emptyState.paddingLeft != -1
            && emptyState.paddingTop != -1
            && emptyState.paddingRight != -1
            && emptyState.paddingBottom != -1) {
            setPadding(emptyState.paddingLeft,
                emptyState.paddingTop,
                emptyState.paddingRight,
                emptyState.paddingBottom)
        }
    }

    fun render(emptyState: EmptyState) = with(emptyState) {
        applyText(titleView, titleRes)
        applyText(messageView, messageRes)

        // Gives the title a bold body style when a message exists; a non-zero titleAppearance
        // further down is applied later and overrides it.
        if (messageRes > 0) {
            titleView?.setTextAppearance(
                R.style.BodyBold)
        }

        if (backgroundColor != 0) setBackgroundColor(ContextCompat.getColor(context, backgroundColor))

        // A zero action text id hides the button, and none of the other action settings are
        // applied.
        if (actionTextRes != 0) {
            empty_state_action_button.visibility = View.VISIBLE
            empty_state_action_button.setText(actionTextRes)
            empty_state_action_button.setOnClickListener(emptyState.actionClickListener)

            if (actionTextAppearance != 0) {
                empty_state_action_button.setTextAppearance(actionTextAppearance)
            }

            if (actionTintColor != 0) {
                empty_state_action_button.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context,
                        actionTintColor))
            }

            if (actionTextColor != 0) {
                empty_state_action_button.setTextColor(
                    ContextCompat.getColor(context, actionTextColor))
            }

            if (actionWidth != 0) {
                empty_state_action_button.layoutParams.width = actionWidth
                // Changing a layoutParams field in place does not lay the button out again, so a
                // layout pass is requested.
                empty_state_action_button.requestLayout()
            }

            if (actionIconRes != 0) {
                empty_state_action_button.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, actionIconRes),
                    null,
                    null,
                    null
                )
            }
        } else empty_state_action_button.visibility = View.GONE

        if (iconRes != 0) {
            if (iconTint != 0) {
                // Calling mutate keeps the tint from reaching other drawables loaded from the same
                // resource.
                ContextCompat.getDrawable(context, iconRes)?.mutate()?.let {
                    DrawableCompat.setTint(it, ContextCompat.getColor(context, iconTint))
                    empty_state_icon_view.setImageDrawable(it)
                }
            } else {
                empty_state_icon_view.setImageResource(iconRes)
            }

            emptyState.iconSize?.let {
                empty_state_icon_view.layoutParams.width = it.width
                empty_state_icon_view.layoutParams.height = it.height
                empty_state_icon_view.requestLayout()
            }
        }

        empty_state_icon_view.visibility = if (iconRes != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (titleAppearance != 0) {
            titleView?.setTextAppearance(titleAppearance)
        }

        // Colors are set after the text appearances, because an appearance that defines a color
        // would otherwise replace them.
        if (titleColor != 0) {
            titleView?.setTextColor(
                ContextCompat.getColor(context, titleColor)
            )
        }

        if (messageAppearance != 0) {
            messageView?.setTextAppearance(messageAppearance)
        }

        if (messageColor != 0) {
            messageView?.setTextColor(
                ContextCompat.getColor(context, messageColor)
            )
        }

        setCustomView(customView)
        setEmptyViewPadding(emptyState)
        setEmptyViewLayoutParams(layoutParams)
    }
}
