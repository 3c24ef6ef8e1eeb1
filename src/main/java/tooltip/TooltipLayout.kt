/*
 * A vertical LinearLayoutCompat that inflates the tooltip layout into itself, finds four TextViews
 * and fills them for TooltipController. Construction throws NullPointerException naming the first
 * required view that is missing. Each setter hides its view when there is nothing to show, sets
 * the text and a top margin, and leaves left, right and bottom margins at zero.
 */
package tooltip

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import bindings.ViewBindingHolder
import com.ixnoto.viewer.R
import app.util.DensityUtils as DimensionUtils
import views.ViewFinder

class TooltipLayout(context: Context) : LinearLayoutCompat(context) {
    /**
     * Per constructor order and setter use: firstView is the description, secondView the
     * hyperlink, thirdView the paragraphs and fourthView the title.
     */
    val binding: ViewBindingHolder

    init {
        // Passing this as the root attaches the inflated children to this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_version_tooltip, this)
        // Every child view is required; the first missing one is reported
        val descriptionView = ViewFinder.findChild(this, 2131363746) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363746))
        val hyperlinkView = ViewFinder.findChild(this, 2131363747) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363747))
        val paragraphsView = ViewFinder.findChild(this, 2131363748) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363748))
        val titleView = ViewFinder.findChild(this, 2131363749) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363749))
        binding = ViewBindingHolder(this, descriptionView, hyperlinkView, paragraphsView, titleView, 19)
        // LayoutParams
        this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Orientation
        this.orientation = LinearLayoutCompat.VERTICAL
        // Padding
        DimensionUtils.dipToPx(16).let { padding -> setPadding(padding, padding, padding, padding) }
    }

    /**
     * A null or empty title hides the view; the text is assigned either way.
     */
    fun setTitle(title: String?) {
        (binding.fourthView as TextView).isVisible = !title.isNullOrEmpty()
        (binding.fourthView as TextView).text = title
    }

    /**
     * The cast throws ClassCastException if the view's params are not
     * LinearLayoutCompat.LayoutParams, and topMarginDp is applied as pixels.
     */
    fun setDescription(description: String?, topMarginDp: Int) = (binding.firstView as TextView).apply {
        isVisible = !description.isNullOrEmpty()
        text = description
        (layoutParams as LinearLayoutCompat.LayoutParams).setMargins(
            0,
            topMarginDp,
            0,
            0
        )
    }

    /**
     * Each paragraph becomes its own bulleted line, with a newline after all but the last: ["a",
     * "b"] builds "a\n" then "b", so there is no trailing blank line. An empty array hides the
     * view and leaves empty text.
     */
    fun setParagraphs(stringArray: Array<String>, gapDp: Int, topMarginDp: Int) = (binding.thirdView as TextView).apply {
        isVisible = !stringArray.isEmpty()
        text = SpannableStringBuilder().apply {
            stringArray.forEachIndexed { index, paragraph ->
                val line = SpannableString(paragraph + (if (index < stringArray.size - 1) "\n" else ""))
                // The gap goes to BulletSpan as its gap width in pixels, and the span covers the
                // whole line, newline included.
                line.setSpan(BulletSpan(gapDp), 0, line.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(line)
            }
        }
        (layoutParams as LinearLayoutCompat.LayoutParams).setMargins(
            0,
            topMarginDp,
            0,
            0
        )
    }

    fun setHyperlink(hyperlinkText: String?, topMarginDp: Int, onClick: (() -> Unit)? = null) = (binding.secondView as TextView).apply {
        isVisible = !hyperlinkText.isNullOrEmpty()
        text = hyperlinkText
        (layoutParams as LinearLayoutCompat.LayoutParams).setMargins(
            0,
            topMarginDp,
            0,
            0
        )
        // The listener is set even when onClick is null, which makes the view clickable with no
        // effect; each call replaces the previous listener.
        setOnClickListener {
            onClick?.invoke()
        }
    }
}
