/*
 * Shows a padded banner made of an optional icon, a message, and a negative and a positive button,
 * all set up from XML attributes when the view is inflated. The constructor inflates the layout
 * into itself and collects the child views into binding. It then reads the styled attributes and
 * passes each value through the same public setters that callers use later. binding keeps the
 * views in fixed slots: first is the icon, second the text, third the negative button and fourth
 * the positive button, so each setter casts its slot back to that type.
 */
package com.ixnoto.components.views.banners

import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import compat.ContextColorHelper as DrawableTintHelper
import views.ViewFinder
import app.util.DensityUtils
import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.ixnoto.viewer.R
import com.ixnoto.viewer.R.styleable as AttributeStyleables

class BannerView(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs) {

    private lateinit var binding: ViewModelLazy

    init {
        LayoutInflater.from(context).inflate(2131558457, this)
        // Every child must exist in the inflated layout, because requireChild throws with the
        // missing view's resource name; a layout without one of these IDs fails at construction.
        binding = ViewModelLazy(
            this,
            requireChild<ImageView>(R.id.icon_iv),
            requireChild<TextView>(R.id.banner_tv),
            requireChild<MaterialButton>(R.id.negative_bt),
            requireChild<MaterialButton>(R.id.positive_bt),
            15
        )
        with(context) {
            val padding = DensityUtils.dpToPx(16f)
            setPadding(padding, padding, padding, padding)

            // Attributes are read by index within the styleable. Colors are kept as resource IDs
            // rather than resolved colors, because the color setters resolve them.
            val typedArray: TypedArray = obtainStyledAttributes(attrs, AttributeStyleables.bannerViewAttrs)
            val icon = typedArray.getResourceId(3, 0)
            val iconTint = typedArray.getResourceId(2, 2131100720)
            val bannerText = typedArray.getString(0)
            val bannerTextColor = typedArray.getResourceId(1, 2131100720)
            val positiveButtonText = typedArray.getString(6)
            val positiveButtonTextColor = typedArray.getResourceId(7, 2131099673)
            val negativeButtonText = typedArray.getString(4)
            val negativeButtonTextColor = typedArray.getResourceId(5, 2131099673)

            // A missing icon attribute reads as 0 and hides the icon. When the tint equals one
            // particular color resource, the drawable is shown untinted. Any other tint, including
            // the default, is applied.
            when {
                icon == 0 -> {
                    (binding.first as ImageView).isVisible = false
                }
                iconTint == 2131100658 -> {
                    (binding.first as ImageView).setImageDrawable(ContextDrawables.getDrawable(context, icon))
                }
                else -> {
                    // mutate() gives the drawable its own state, so the tint does not carry over
                    // to other drawables loaded from the same resource. If loading fails, the
                    // image is left unchanged.
                    ContextDrawables.getDrawable(context, icon)?.mutate()?.let { drawable ->
                        DrawableTintHelper.setTint(drawable, ContextColorHelper.getColor(context, iconTint))
                        (binding.first as ImageView).setImageDrawable(drawable)
                    }
                }
            }

            // Absent text attributes read as null and become empty strings, which also selects the
            // String overloads.
            setBannerText(bannerText ?: "")
            setBannerTextColor(bannerTextColor)
            setPositiveButtonText(positiveButtonText ?: "")
            setPositiveButtonTextColor(positiveButtonTextColor)
            setNegativeButtonText(negativeButtonText ?: "")
            setNegativeButtonTextColor(negativeButtonTextColor)
            // The array is recycled only after every value has been copied out, because it must
            // not be read after recycling.
            typedArray.recycle()
        }
    }

    // Looks up a view of the inflated layout, failing with its resource name when it is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> requireChild(id: Int): T =
        ViewFinder.findChildView(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setBannerText(bannerText: SpannableString) {
        (binding.second as TextView).text = bannerText
    }

    fun setBannerText(bannerText: String) {
        (binding.second as TextView).text = bannerText
    }

    /**
     * Takes a color resource ID, like those init reads, and resolves it against this view's
     * context; the button color setters work the same way.
     */
    fun setBannerTextColor(color: Int) {
        (binding.second as TextView).setTextColor(ContextColorHelper.getColor(context, color))
    }

    fun setPositiveButtonClickListener(listener: View.OnClickListener) {
        (binding.fourth as MaterialButton).setOnClickListener(listener)
    }

    fun setPositiveButtonText(text: String) {
        (binding.fourth as MaterialButton).text = text
    }

    fun setPositiveButtonTextColor(color: Int) {
        (binding.fourth as MaterialButton).setTextColor(ContextColorHelper.getColor(context, color))
    }

    /**
     * Attaching a listener also sets the negative button visible, while the positive button's
     * listener setter leaves visibility alone.
     */
    fun setNegativeButtonClickListener(listener: View.OnClickListener) {
        (binding.third as MaterialButton).apply {
            setOnClickListener(listener)
            isVisible = true
        }
    }

    fun setNegativeButtonText(text: String) {
        (binding.third as MaterialButton).text = text
    }

    fun setNegativeButtonTextColor(color: Int) {
        (binding.third as MaterialButton).setTextColor(ContextColorHelper.getColor(context, color))
    }

}
