/*
 * Shows an onboarding category as a smaller rounded card, with the same bind and overlay rules as
 * OnboardingCategoryCardView. It uses its own compact layout and passes 1 to its binding and
 * outline provider where the full card passes 0. It also sets its own layout params and turns on
 * aspect-ratio sizing for the photo in the constructor. updateForeground can run apart from bind
 * to refresh only the overlays and the selection tag.
 */
package app.explore.cards

import app.recycler.ItemBindable
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnoto.components.views.overlay.RealtimeBlurView2
import com.ixnoto.components.views.photo.AspectRatioImageView
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.viewer.R
import app.dispatch.DispatchHolder
import app.diskcache.Identifiable
import compat.ContextColorHelper as ContextDrawables
import app.binding.BlurredImageBinding
import views.ViewFinder

class OnboardingCategoryCompactView(context: Context) : ConstraintLayout(context), ItemBindable {
    val binding: BlurredImageBinding
    val selectedForeground = ContextDrawables.getDrawable(context, R.drawable.onboarding_card_selected_foreground)
    val categoryForeground = ContextDrawables.getDrawable(context, R.color.onboarding_card_category_foreground)
    /**
     * Exact, case-sensitive names whose cards show the blur view and get no image overlay.
     */
    val otherCategoryNames = listOf("Other")

    init {
        // The compact layout must contain the same four view ids as the full card; construction
        // throws on the first one missing.
        View.inflate(context, R.layout.view_onboarding_category_card_compact, this)
        val blurView = ViewFinder.findView(this, R.id.blurView) as RealtimeBlurView2?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.blurView))
        val photoImageView = ViewFinder.findView(this, R.id.photo_image_view) as AspectRatioImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.photo_image_view))
        val captionTextView = ViewFinder.findView(this, R.id.caption_text_view) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.caption_text_view))
        val overlayImageView = ViewFinder.findView(this, R.id.onboarding_image_overlay) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.onboarding_image_overlay))
        binding = BlurredImageBinding(
                this,
                blurView,
                photoImageView,
                captionTextView,
                overlayImageView,
                1)

        // The card fills its parent's width and wraps its height. A parent that supplies its own
        // params when adding the view replaces these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The image's sizing is set up once in the constructor, so it already applies at the first
        // measure, before any bind.
        photoImageView.run {
            setAspectRatioEnabled(true)
            setDominantMeasurement(0)
        }
        // The card is rounded once here; binds never change its outline.
        setViewRadius(this)
    }

    override fun bind(dataItem: Identifiable) {
        // Any item that is not an OnboardingCategory fails here with a cast exception.
        val feedItem = dataItem as OnboardingCategory

        with(binding) {
            captionText.text = feedItem.category
            // Only categories in otherCategoryNames show the blur view; every other card hides it
            // entirely with GONE.
            blurView.visibility = if (otherCategoryNames.contains(feedItem.category)) View.VISIBLE else View.GONE
            // With no background image the URL is null; the loader is still called with it and the
            // gray placeholder color.
            DispatchHolder.getInstance().loadWithOptions(
                    feedItem.backgroundImage?.getImageUrlForSize(33),
                    categoriesImageView,
                    R.color.bg_gray)
        }

        updateForeground(feedItem)
        // Grayed out if disabled
        val paint = Paint()
        val matrix = ColorMatrix()
        // Saturation 0 makes a disabled category's image grayscale. An enabled one gets 1, which
        // undoes the gray on a reused card.
        matrix.setSaturation(if (feedItem.isDisabled) 0.0f else 1.0f)
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        // The filter takes effect through the hardware layer's paint, so the layer type is set
        // again on every bind.
        binding.categoriesImageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    private fun setViewRadius(view: View) {
        view.clipToOutline = true
        view.outlineProvider = DiscoverSwitchMaps(1)
    }

    /**
     * Public so that a selection change can be shown without reloading the image or resetting the
     * caption.
     */
    fun updateForeground(dataItem: Identifiable) {
        val feedItem = dataItem as OnboardingCategory
        // "Other" category shouldn't have foreground
        if (otherCategoryNames.contains(feedItem.category)) {
            binding.categoriesImageView.foreground = null
        } else {
            binding.categoriesImageView.foreground = categoryForeground
        }

        // Selection drives both the card-wide foreground and the tag image, and an unselected card
        // clears both.
        if (feedItem.isSelected) {
            foreground = selectedForeground
            binding.selectTagImageView.visibility = View.VISIBLE
        } else {
            foreground = null
            binding.selectTagImageView.visibility = View.GONE
        }
    }

}
