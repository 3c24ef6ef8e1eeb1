/*
 * A button stacked over a progress bar in a frame, whose busy state swaps the label for the
 * spinner. The constructor inflates both views and reads the text, a style name and a color from
 * attributes. From those it picks the background and one color for the text and the spinner.
 * isBusy keeps the label in originalText while busy and puts it back afterwards, and setBusy just
 * sets it. Clicks, enabled state and text resources go straight to the inner button.
 */
package com.ixnoto.components.views.inputs

import android.content.Context
import android.graphics.PorterDuff
import app.binding.TwoViewBinding
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import compat.ContextColorHelper
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import views.ViewFinder

/**
 * Used for displaying progress: while busy the button's text is hidden and an indeterminate progress is shown instead
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private val binding: TwoViewBinding
    /**
     * The label to restore when busy ends; it starts as the attribute text.
     */
    private var originalText: String? = null

    var isBusy: Boolean
        get() = (binding.secondView as ProgressBar).visibility == View.VISIBLE
        @JvmName("setIsBusy")
        set(isProgressing) {
            if (isProgressing) {
                // Turning busy on twice stores the already blank text, so turning it off
                // afterwards leaves the label empty.
                originalText = (binding.firstView as Button).text.toString()
                (binding.firstView as Button).text = ""
                (binding.secondView as ProgressBar).visibility = View.VISIBLE
            } else {
                (binding.firstView as Button).text = originalText
                (binding.secondView as ProgressBar).visibility = View.GONE
            }
        }

    /** The busy state, under the name the screens call. */
    fun setBusy(busy: Boolean) {
        isBusy = busy
    }

    override fun setEnabled(enabled: Boolean) {
        // The frame and the inner button get the same enabled state.
        super.setEnabled(enabled)
        (binding.firstView as Button).isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        (binding.firstView as Button).setOnClickListener(listener)
    }

    fun setText(resId: Int) {
        (binding.firstView as Button).setText(resId)
    }

    init {
        LayoutInflater.from(context).inflate(2131558814, this)
        val button = ViewFinder.findChildViewById(this, 2131362058) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362058))
        val progressBar = ViewFinder.findChildViewById(this, 2131363213) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363213))
        binding = TwoViewBinding(this, button, progressBar, 22)

        // Index 1 is the text, 0 the style name and 2 an explicit color that defaults to 0; the
        // array is recycled in finally.
        val styleAttrs = context.theme.obtainStyledAttributes(attrs, AttributeStyleables.progressButton, 0, 0)
        var style: String? = null
        var backgroundResourceId = 0
        var progressColorResId = 0
        var progressIndicatorColor = 0
        try {
            originalText = styleAttrs.getString(1)
            style = styleAttrs.getString(0)
            progressIndicatorColor = styleAttrs.getColor(2, 0)
        } finally {
            styleAttrs.recycle()
        }

        if (!TextUtils.isEmpty(style)) {
            // primary and secondary set both a color and a background, tertiary only a color, and
            // any other name sets nothing.
            when (style) {
                "primary" -> {
                    progressColorResId = 2131100720
                    backgroundResourceId = 2131230869
                }
                "secondary" -> {
                    progressColorResId = 2131100628
                    backgroundResourceId = 2131230873
                }
                "tertiary" -> progressColorResId = 2131100628
            }
        }

        // A non-zero color attribute wins; the style's color is looked up only when the attribute
        // left 0.
        if (progressIndicatorColor == 0 && progressColorResId != 0) {
            progressIndicatorColor = ContextColorHelper.getColor(context, progressColorResId)
        }

        with(button) {
            // A background id of 0, as with no style or tertiary, clears the background.
            setBackgroundResource(backgroundResourceId)
            text = originalText
            // The same color tints the text and, below, the spinner.
            setTextColor(progressIndicatorColor)
        }
        // MULTIPLY scales the spinner drawable's colors by that color.
        progressBar.indeterminateDrawable
                .setColorFilter(progressIndicatorColor, PorterDuff.Mode.MULTIPLY)
    }


}
