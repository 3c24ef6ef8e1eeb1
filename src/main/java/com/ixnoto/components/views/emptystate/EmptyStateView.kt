/*
 * Renders an EmptyStateConfig as a title, message, optional icon, optional action button and
 * optional custom child view inside an inflated layout. binding is filled only in the
 * inflateLayout override, and showEmptyState reads the button, icon and custom container from it.
 * titleView, messageView and bindText are inherited from TitleMessageLayout. renderEmptyState,
 * setState, bind and setConfig all end in showEmptyState, which mostly treats a zero resource ID
 * or a null value as "not set". The nested Config turns a long positional parameter list into an
 * EmptyStateConfig that setConfig can show.
 */
package com.ixnoto.components.views.emptystate

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.banner.BindableEmptyState
import app.banner.EmptyStateConfig
import app.banner.TitleMessageLayout
import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import compat.ContextColorHelper as DrawableTintHelper
import views.ViewFinder
import com.ixnoto.components.R
import com.ixnoto.components.views.LayoutViews

class EmptyStateView : TitleMessageLayout, BindableEmptyState {

    /**
     * lateinit and set only in inflateLayout, which this class never calls itself. Reaching
     * binding before inflateLayout has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutViews

    var emptyState: EmptyStateConfig? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun inflateLayout() {
        View.inflate(context, 2131558554, this)
        val customContainer = ViewFinder.findChildViewById(this, 2131362359) as FrameLayout?
            ?: throw missingViewError(2131362359)
        val actionButton = ViewFinder.findChildViewById(this, 2131362476) as AppCompatButton?
            ?: throw missingViewError(2131362476)
        val iconView = ViewFinder.findChildViewById(this, 2131362477) as ImageView?
            ?: throw missingViewError(2131362477)
        // These two TextViews are only checked for presence. showEmptyState works on the inherited
        // titleView and messageView, not on these lookups.
        ViewFinder.findChildViewById(this, 2131362478) as TextView?
            ?: throw missingViewError(2131362478)
        ViewFinder.findChildViewById(this, 2131362479) as TextView?
            ?: throw missingViewError(2131362479)
        binding = LayoutViews(18, this, customContainer, actionButton, iconView)
    }

    override fun configureChildViews() {
        // Gives full width and wrap-content height. showEmptyState may later replace these params
        // with the config's layoutParams.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun renderEmptyState(emptyState: EmptyStateConfig) {
        showEmptyState(emptyState)
    }

    /** The bell screen's spelling of [renderEmptyState]. */
    fun setState(emptyState: EmptyStateConfig) = showEmptyState(emptyState)

    /** khomefeed: the older home feed's name of [showEmptyState]. */
    fun bind(emptyState: EmptyStateConfig) = showEmptyState(emptyState)

    fun showEmptyState(emptyState: EmptyStateConfig) {
        bindText(titleView, emptyState.titleRes)

        bindText(messageView, emptyState.messageRes)

        // Zero means no colour is set here, so a background from an earlier config stays when the
        // view is reused.
        if (emptyState.backgroundColorRes != 0) {
            this.setBackgroundColor(ContextColorHelper.resolveColor(context, emptyState.backgroundColorRes))
        }

        // Safe optional CTA:
        val buttonRes = emptyState.buttonTextRes
        // A zero buttonTextRes only hides the button. Its listener, tint, width and icon are not
        // reset, so values from an earlier config remain on the hidden button.
        if (buttonRes != 0) {
            (binding.e as AppCompatButton).visibility = VISIBLE
            (binding.e as AppCompatButton).setText(buttonRes)
            (binding.e as AppCompatButton).setOnClickListener(emptyState.buttonClickListener)
            // Override initial text appearance via style, if needed:
            if (emptyState.buttonAppearanceRes != 0) {
                (binding.e as AppCompatButton).setTextAppearance(emptyState.buttonAppearanceRes)
            }
            // Override initial button tint via tintRes, if needed:
            if (emptyState.buttonTintRes != 0) {
                val tint = ContextColorHelper.resolveColor(context, emptyState.buttonTintRes)
                (binding.e as AppCompatButton).backgroundTintList = ColorStateList.valueOf(tint)
            }
            // Override initial text color via textColorRes, if needed:
            if (emptyState.buttonTextColorRes != 0) {
                val color = ContextColorHelper.resolveColor(context, emptyState.buttonTextColorRes)
                (binding.e as AppCompatButton).setTextColor(color)
            }
            // Set explicit button width if provided:
            if (emptyState.buttonWidth != 0) {
                (binding.e as AppCompatButton).layoutParams.width = emptyState.buttonWidth
                (binding.e as AppCompatButton).requestLayout()
            }
            // The icon goes in the left slot at its intrinsic size. A zero buttonIconRes leaves
            // any icon from an earlier call in place.
            if(emptyState.buttonIconRes != 0) {
                (binding.e as AppCompatButton).setCompoundDrawablesWithIntrinsicBounds(
                    ContextDrawables.loadDrawable(context, emptyState.buttonIconRes),
                    null,
                    null,
                    null
                )
            }
        } else {
            (binding.e as AppCompatButton).visibility = GONE
        }

        // Optional Icon:
        if (emptyState.iconRes != 0) {
            // With a tint, the drawable is mutated first so the colour change does not spread to
            // other users of the same loaded drawable. If loading returns null, the image view
            // keeps its previous image.
            if(emptyState.iconTintRes != 0) {
                val drawable = ContextDrawables.loadDrawable(context, emptyState.iconRes)
                if (drawable != null) {
                    val tintedDrawable = drawable.mutate()
                    if (tintedDrawable != null) {
                        val color = ContextColorHelper.resolveColor(context, emptyState.iconTintRes)
                        DrawableTintHelper.applyTint(tintedDrawable, color)
                        (binding.f as ImageView).setImageDrawable(tintedDrawable)
                    }
                }
            }
            else {
                (binding.f as ImageView).setImageResource(emptyState.iconRes)
            }
            // The size is applied only together with an icon. A null iconSize leaves the image
            // view's current width and height.
            val iconSize = emptyState.iconSize
            if (iconSize != null) {
                (binding.f as ImageView).layoutParams.width = iconSize.width
                (binding.f as ImageView).layoutParams.height = iconSize.height
                (binding.f as ImageView).requestLayout()
            }
        }

        (binding.f as ImageView).visibility =
            if (emptyState.iconRes != 0) VISIBLE else GONE

        // The local copy lets the null check smart-cast the inherited, nullable titleView;
        // messageView is copied below for the same reason.
        val titleView = titleView
        if(emptyState.titleAppearanceRes != 0 && titleView != null) {
            titleView.setTextAppearance(emptyState.titleAppearanceRes)
        }
        // The appearance above is applied first, and the colour here always overrides its text
        // colour. Without titleColorRes, the title is reset to pxDarkGrey on every call, even if
        // the appearance sets a colour.
        if(emptyState.titleColorRes != 0) {
            titleView?.setTextColor(ContextColorHelper.resolveColor(context, emptyState.titleColorRes))
        } else {
            titleView?.setTextColor(ContextColorHelper.resolveColor(context, R.color.pxDarkGrey))
        }
        val messageView = messageView
        if(emptyState.messageAppearanceRes != 0 && messageView != null) {
            messageView.setTextAppearance(emptyState.messageAppearanceRes)
        }
        if(emptyState.messageColorRes != 0) {
            messageView?.setTextColor(ContextColorHelper.resolveColor(context, emptyState.messageColorRes))
        } else {
            messageView?.setTextColor(ContextColorHelper.resolveColor(context, R.color.pxDarkGrey))
        }

        // A null customView hides the container but leaves any earlier child inside it.
        setCustomView(emptyState.customView)

        setEmptyViewPadding(emptyState)

        // Applied last. A null value keeps the params from configureChildViews or from an earlier
        // config.
        setEmptyViewLayoutParams(emptyState.layoutParams)
    }

    /**
     * Returns the same button that showEmptyState configures, through the same cast. Like binding,
     * it throws if read before inflateLayout has run.
     */
    val emptyStateActionButton: AppCompatButton get() = binding.e as AppCompatButton

    /**
     * addView throws IllegalStateException for a child that already has a parent. The view is
     * therefore first removed from any parent, including this container on a repeated call with
     * the same view.
     */
    private fun setCustomView(customView: View?) {
        if (customView == null) {
            (binding.d as FrameLayout).visibility = GONE
            return
        }

        (binding.d as FrameLayout).visibility = VISIBLE

        // Detach from previous parent (if any):
        customView.parent?.let {
            (it as ViewGroup).removeView(customView)
        }

        // Replace any earlier custom view in the container
        (binding.d as FrameLayout).removeAllViews()
        (binding.d as FrameLayout).addView(customView)
    }

    private fun setEmptyViewLayoutParams(layoutParams: ViewGroup.LayoutParams?){
        if(layoutParams != null) {
            this.layoutParams = layoutParams
        }
    }

    private fun setEmptyViewPadding(emptyState: EmptyStateConfig) {
        // Padding is applied only when all four sides differ from -1. For example, (16, 8, -1, 8)
        // changes nothing and keeps the current padding on every side.
        if(emptyState.paddingLeft != -1 && emptyState.paddingTop != -1 && emptyState.paddingRight != -1 && emptyState.paddingBottom != -1) {
            setPadding(
                emptyState.paddingLeft,
                emptyState.paddingTop,
                emptyState.paddingRight,
                emptyState.paddingBottom,
            )
        }
    }

    private fun missingViewError(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    // jdisc3: the older V2 discover page's form of an empty state: the older view's parameters, in their order.
    class Config(
        backgroundColor: Int, iconResId: Int, iconTint: Int, iconSize: Int, titleRes: Int, titleColor: Int,
        titleAppearance: Int, messageRes: Int, messageColor: Int, messageAppearance: Int, buttonTextRes: Int,
        buttonTextColor: Int, buttonBackgroundTint: Int, buttonStrokeColor: Int, buttonStrokeWidth: Int, buttonWidth: Int,
        buttonClickListener: android.view.View.OnClickListener?, customView: android.view.View?, paddingLeft: Int,
        paddingTop: Int, paddingRight: Int, paddingBottom: Int, layoutParams: android.view.ViewGroup.LayoutParams?
    ) {
        // The EmptyStateConfig constructor takes only part of the values by position, ending with
        // onClick by name. The rest are set on the built object inside also, before it is stored
        // in emptyState.
        val emptyState = EmptyStateConfig(
            backgroundColor, iconResId, iconTint, titleRes, titleColor, titleAppearance, messageRes, messageColor,
            buttonTextRes, buttonTextColor, buttonBackgroundTint, buttonStrokeColor, buttonWidth, onClick = buttonClickListener
        ).also {
            it.messageAppearanceRes = messageAppearance
            it.buttonStrokeWidth = buttonStrokeWidth
            it.customView = customView
            it.paddingLeft = paddingLeft
            it.paddingTop = paddingTop
            it.paddingRight = paddingRight
            it.paddingBottom = paddingBottom
            it.layoutParams = layoutParams
        }
    }

    /**
     * Shows the config built by Config through the same showEmptyState path as every other entry
     * point.
     */
    fun setConfig(config: Config) = showEmptyState(config.emptyState)
}
