/*
 * Shows one onboarding category as a rounded card with a background image, a caption and a
 * selection state. The constructor inflates the layout and gathers its views into a
 * BlurredImageBinding. bind fills the card from an OnboardingCategory. updateForeground can run
 * alone to refresh the overlays and the selection without reloading the image. Categories named in
 * otherCategoryNames are treated differently: their blur view shows, and their image gets no
 * overlay.
 */
package app.explore.cards

import app.recycler.ItemBindable
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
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

class OnboardingCategoryCardView(context: Context):
    ConstraintLayout(context),
    ItemBindable {
    val binding: BlurredImageBinding
    val selectedForeground = ContextDrawables.getDrawable(context, R.drawable.onboarding_card_selected_foreground)
    /**
     * A color resource loaded as a drawable, used as the image overlay for every category except
     * those in otherCategoryNames.
     */
    val categoryForeground = ContextDrawables.getDrawable(context, R.color.onboarding_card_category_foreground)
    /**
     * Names are matched exactly, case included, against the item's category.
     */
    val otherCategoryNames = listOf("Other")

    init {
        View.inflate(context, R.layout.view_onboarding_category_card, this)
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
            0)
        // The card is rounded once here; later binds never change its outline.
        setViewRadius(this)
    }

    override fun bind(dataItem: Identifiable) {
        // Any item that is not an OnboardingCategory fails here with a cast exception.
        val feedItem = dataItem as OnboardingCategory

        with(binding) {
            captionText.text = feedItem.category
            blurView.visibility = if (otherCategoryNames.contains(feedItem.category)) View.VISIBLE else View.GONE
            // With no background image the URL is null, and the loader is still called with it and
            // the gray placeholder.
            DispatchHolder.getInstance().loadWithOptions(
                feedItem.backgroundImage?.getImageUrlForSize(33),
                categoriesImageView,
                R.color.bg_gray)
        }

        // Overlays are set before the color filter, using the same rules as any later call to
        // updateForeground.
        updateForeground(feedItem)
        // Grayed out if disabled
        val paint = Paint()
        val matrix = ColorMatrix()
        // Saturation 0 makes the image grayscale, and 1 leaves its colors as they are. Both cases
        // set the filter, so a reused card that showed a disabled item gets its color back.
        matrix.setSaturation(if (feedItem.isDisabled) 0.0f else 1.0f)
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        // The paint's filter is applied when the view's hardware layer is drawn, so the layer type
        // is set again on every bind.
        binding.categoriesImageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    private fun setViewRadius(view: View) {
        // Clipping to the outline lets the provider's shape cut the corners of the card and of its
        // children.
        view.clipToOutline = true
        view.outlineProvider = DiscoverSwitchMaps(0)
    }

    fun updateForeground(dataItem: Identifiable) {
        val feedItem = dataItem as OnboardingCategory
        // "Other" category shouldn't have foreground
        if (otherCategoryNames.contains(feedItem.category)) {
            binding.categoriesImageView.foreground = null
        }
        else {
            binding.categoriesImageView.foreground = categoryForeground
        }

        // A selected card gets selectedForeground and a visible tag image. An unselected one
        // clears both, so one reused view can show either state.
        if (feedItem.isSelected) {
            foreground = selectedForeground
            binding.selectTagImageView.visibility = View.VISIBLE
        } else {
            foreground = null
            binding.selectTagImageView.visibility = View.GONE
        }
    }

}
