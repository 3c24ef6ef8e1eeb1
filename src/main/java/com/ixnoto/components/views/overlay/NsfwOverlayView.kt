/*
 * An overlay that covers content with an optional message and a show button. Init inflates the
 * layout, checks the container, image and show views, and builds the binding. It then reads an
 * initial message from the nsfwOverlayAttrs style attributes, wires and underlines the show
 * button, and hides that button when RestUtils.shouldFilterNsfw() is true. Setting message,
 * directly or through setMessage, always ends in refreshMessage, which shows or hides the message
 * view.
 */
package com.ixnoto.components.views.overlay

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.ixnoto.core.rest.RestUtils
import app.foryou.listeners.ClickDispatcher
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import views.ViewFinder
import com.ixnoto.components.views.LayoutViews
import com.ixnoto.viewer.R

class NsfwOverlayView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    /**
     * Must be assigned before message is first set from attributes, because the message setter
     * calls refreshMessage, which reads this binding.
     */
    private val binding: LayoutViews
    var message: String? = null
        set(value) {
            field = value
            refreshMessage()
        }
    var onShowClick: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_nsfw_overlay, this)

        val container = ViewFinder.findView<LinearLayout>(this, R.id.container)
        val imageView = ViewFinder.findView<TextView>(this, R.id.image)
        val showButton = ViewFinder.findView<TextView>(this, R.id.show)

        // The when picks the first missing view in the order container, image, show, so only one
        // ID is named even if several are absent.
        if (container == null || imageView == null || showButton == null) {
            val missingId = when {
                container == null -> R.id.container
                imageView == null -> R.id.image
                else -> R.id.show
            }
            val viewName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $viewName")
        }

        binding = LayoutViews(0, this, container, imageView, showButton)

        // Index 0 is the first entry of the styleable array, and the typed array is recycled in
        // finally even if the read throws. With no attrs, message stays null and the message view
        // ends up hidden.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, AttributeStyleables.nsfwOverlayAttrs, 0, 0)

            try {
                message = typedArray.getString(0)
            } finally {
                typedArray.recycle()
            }
        }

        refreshMessage()

        fitsSystemWindows = true

        // The shared dispatcher picks its handler by the case index
        showButton.setOnClickListener(ClickDispatcher(10, this))

        SpannableString(
            showButton.text
        ).apply {
            // Underlines the whole label, from 0 to its length; for an empty label the span covers
            // nothing.
            setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            showButton.text = this
        }

        // GONE removes the button from layout entirely when filtering applies, instead of leaving
        // an empty gap.
        showButton.visibility = if (RestUtils.shouldFilterNsfw()) View.GONE else View.VISIBLE
    }

    fun setMessage(@StringRes messageId: Int) {
        message = context.resources.getString(messageId)
        refreshMessage()
    }

    fun refreshMessage() {
        val messageView = binding.e as TextView

        // TextUtils.isEmpty treats null and "" alike, so either one collapses the message view
        // with GONE.
        if (TextUtils.isEmpty(message)) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        }
    }
}
