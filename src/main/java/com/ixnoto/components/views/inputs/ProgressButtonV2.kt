/*
 * A button over a progress bar in a frame, whose setBusy hides the label while the spinner shows
 * and brings it back afterwards. Unlike ProgressButton it reads only the text attribute and sets
 * no background or text color. It tints the spinner with one fixed color. setText records the new
 * label in originalText, so the next busy cycle restores it.
 */
package com.ixnoto.components.views.inputs

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import compat.ContextColorHelper
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import app.binding.TwoViewBinding
import views.ViewFinder

class ProgressButtonV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    private val binding: TwoViewBinding
    /**
     * Label to put back when busy ends, set from the attribute, from setText and at each busy
     * start.
     */
    private var originalText: String? = null

    /**
     * Entering busy saves the current text and blanks it; leaving restores originalText and hides
     * the spinner with GONE, so the same rule about turning busy on twice holds here.
     */
    fun setBusy(isProgressing: Boolean) {
        if (isProgressing) {
            originalText = (binding.button as AppCompatButton).text.toString()
            (binding.button as AppCompatButton).text = ""
            (binding.progressBar as ProgressBar).visibility = View.VISIBLE
        } else {
            (binding.button as AppCompatButton).text = originalText
            (binding.progressBar as ProgressBar).visibility = View.GONE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        (binding.button as AppCompatButton).isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        (binding.button as AppCompatButton).setOnClickListener(listener)
    }

    fun setText(resId: Int) {
        (binding.button as AppCompatButton).setText(resId)
        // Read back from the button so originalText follows the resource; called while busy, the
        // label shows beside the spinner until busy ends.
        originalText = (binding.button as AppCompatButton).text.toString()
    }

    init {
        // Attributes are read and recycled before inflating; index 0 is the text.
        val styleAttrs = context.theme.obtainStyledAttributes(attrs, AttributeStyleables.progressButtonV2, 0, 0)
        try {
            originalText = styleAttrs.getString(0)
        } finally {
            styleAttrs.recycle()
        }
        View.inflate(context, 2131558815, this)
        val button = ViewFinder.findChildViewById(this, 2131362058) as AppCompatButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362058))
        val progressBar = ViewFinder.findChildViewById(this, 2131363213) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363213))
        binding = TwoViewBinding(this, button, progressBar, 23)
        with(button) {
            text = originalText
        }
        // MULTIPLY tints the spinner's drawable with one fixed color.
        progressBar.indeterminateDrawable
                .setColorFilter(ContextColorHelper.getColor(context, 2131100724), PorterDuff.Mode.MULTIPLY)
    }


}
