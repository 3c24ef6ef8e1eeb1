/*
 * A fixed-height tip banner built from an inflated layout. Init inflates the layout into this
 * view, checks that the icon button and label exist, and wraps them in a binding. It then sets its
 * own size, padding and background, and routes icon clicks to the shared dispatcher. The content
 * property reads and writes the label's text through that binding, so it only works once init has
 * finished. setContent passes a pair of strings into the same property.
 */
package com.ixnoto.components.views.membership

import com.ixnoto.viewer.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageButtonTextBinding
import compat.ContextColorHelper as ContextDrawables
import app.util.dipToPx
import app.foryou.listeners.ClickDispatcher
import views.ViewFinder

class MembershipTrialTipsView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    /**
     * Assigned exactly once in init, after both views are found; content and setContent both read
     * through it.
     */
    private val binding: ImageButtonTextBinding

    var content: CharSequence
        get() { return binding.labelText.text.toString() }
        set(value) { binding.labelText.setText(value) }

    var closeClickEvent: (() -> (Unit))? = null

    /** Shows [content]'s title in bold over its text (the liked pages' trial tip). */
    fun setContent(content: Pair<String, String>) {
        this.content = text.KeyNameMapper.buildContent(content.first, content.second)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_member_trial_tips, this)

        val iconButton = ViewFinder.findView<ImageButton>(this, R.id.icon)
        val closeText = ViewFinder.findView<TextView>(this, R.id.label_text)

        // Only the first missing view is reported, and the icon is checked first; getResourceName
        // gives the full package:id/name form for the exception message.
        if (iconButton == null || closeText == null) {
            val missingId = if (iconButton == null) R.id.icon else R.id.label_text
            val viewName = this@MembershipTrialTipsView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $viewName")
        }

        this.binding = ImageButtonTextBinding(this, iconButton, closeText)

        // The view sets its own layout params here: full parent width and a 60 dp height converted
        // to pixels. Below that, padding is 16 dp on the sides and 8 dp top and bottom.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dipToPx(60)
        )

        setPadding(dipToPx(16), dipToPx(8), dipToPx(16), dipToPx(8))
        background = ContextDrawables.getDrawable(
            context,
            R.drawable.background_membership_trial_tips
        )

        // The shared dispatcher picks its handler by the case index
        iconButton.setOnClickListener(ClickDispatcher(9, this))
    }

}
