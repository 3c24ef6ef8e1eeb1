/*
 * Shows a card banner with a title, a description, a label with an icon, and an optional button,
 * each hidden when it has no text. init inflates the layout into the card and gathers the child
 * views into binding. It sets the card's background color, an 8 dp elevation and a corner radius.
 * It then feeds the XML attributes through the public setters, so attribute values and later calls
 * from code follow the same show and hide rules.
 */
package com.ixnoto.components.views.banners

import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import views.ViewFinder
import app.util.DensityUtils as AppExtensionsKt
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.ixnoto.viewer.R
import com.ixnoto.viewer.R.styleable as AttributeStyleables

class BannerViewV2(context: Context, val attrs: AttributeSet?): CardView(context, attrs, 0) {

    private val binding: GalleryHeaderBinding

    init {
        inflate(context, 2131558458, this)
        binding = GalleryHeaderBinding(
            this,
            requireChild<AppCompatButton>(R.id.button),
            requireChild<TextView>(R.id.description),
            requireChild<ImageView>(R.id.icon),
            requireChild<TextView>(R.id.label),
            requireChild<TextView>(R.id.title_tv),
            6
        )

        setCardBackgroundColor(ContextColorHelper.getColor(context, 2131099903))
        elevation = AppExtensionsKt.dpToPx(8).toFloat()
        radius = context.resources.getDimension(2131166124)

        context.obtainStyledAttributes(attrs, AttributeStyleables.bannerViewV2Attrs).apply {
            val title = getString(4)
            val description = getString(2)
            val label = getString(3)
            // -1 marks an absent button icon, which is the value setButton checks before loading a
            // drawable.
            val buttonIcon = getResourceId(0, -1)
            val buttonText = getString(1)

            setTitle(title)
            setDescription(description)
            setLabel(label)
            setButton(buttonIcon, buttonText)

            recycle()
        }
    }

    // Looks up a view of the inflated layout, failing with its resource name when it is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T =
        ViewFinder.findChildView(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * The button is hidden when its text is null or empty, even if an icon is given. An iconRes of
     * -1, or a drawable that fails to load, leaves the start drawable slot empty.
     */
    fun setButton(iconRes: Int, text: String?) {
        with(binding) {
            (button as AppCompatButton).text = text
            (button as AppCompatButton).isVisible = !text.isNullOrEmpty()
            (button as AppCompatButton).setCompoundDrawables(iconRes.takeIf { it != -1 }?.let {
                ContextDrawables.getDrawable(context, it)?.apply {
                    // setCompoundDrawables draws with the drawable's current bounds rather than
                    // its intrinsic size, so without these bounds the icon would not appear.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }
            }, null, null, null)
        }
    }

    fun setDescription(text: String?) {
        with(binding) {
            (description as TextView).text = text
            (description as TextView).isVisible = !text.isNullOrEmpty()
        }
    }

    /**
     * The label and its icon are shown or hidden together, both following whether the label text
     * is empty.
     */
    fun setLabel(text: String?) {
        with(binding) {
            (label as TextView).text = text
            (label as TextView).isVisible = !text.isNullOrEmpty()
            (icon as ImageView).isVisible = !text.isNullOrEmpty()
        }
    }

    fun setOnButtonClickListener(listener: View.OnClickListener) {
        (binding.button as AppCompatButton).setOnClickListener(listener)
    }

    /**
     * A null or empty title hides the title view, so the card can show only a description.
     */
    fun setTitle(text: String?) {
        with(binding) {
            (titleTv as TextView).text = text
            (titleTv as TextView).isVisible = !text.isNullOrEmpty()
        }
    }
}
