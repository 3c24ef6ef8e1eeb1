/*
 * Shows one titled photo grid built from the first pair of a MostLikedItem, with add-to-gallery
 * and view-more buttons. limitedView and multiSelect are shared state, read by the photo-tap
 * lambda and by MostLikedClickListener. setupLimitedView and setupMultiSelect update that state
 * along with the look of the buttons. bindItem has to run before any button click or
 * updateViewMoreVisibility call, because both read mostLikedItem.
 */
package app.renvirio.ui

import databinding.GalleryHeaderBinding
import compat.ContextColorHelper
import ui.ServiceLocator
import compat.ContextColorHelper as DrawableTintHelper
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.diskcache.Identifiable
import app.home.tabs.MostLikedCard
import app.recycler.ItemBindable
import app.home.tabs.MostLikedItem
import app.home.tabs.MostLikedListener
import views.ViewFinder as ViewLookup
import com.ixnoto.components.views.greedo.GreedoPhotosView
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R

class MostLikedItemCard(
	context: Context,
	listener: MostLikedListener?) : CardView(context, null, 0), ItemBindable, MostLikedCard {
	/**
	 * This is set only by bindItem, and reading it before the first bind throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var mostLikedItem: MostLikedItem

	/**
	 * When true, taps are sent to the upgrade popup instead of selecting photos.
	 */
	var limitedView = false
    val binding: GalleryHeaderBinding
    var multiSelect = false
	init {
        LayoutInflater.from(context).inflate(R.layout.view_most_liked_card, this)
        val view = this
        val view2 = ViewLookup.findChildViewById(view, R.id.addToGalleryButton) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.addToGalleryButton)}")
        val view3 = ViewLookup.findChildViewById(view, R.id.title) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
        val view4 = ViewLookup.findChildViewById(view, R.id.disableView) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.disableView)}")
        val view5 = ViewLookup.findChildViewById(view, R.id.photosView) as GreedoPhotosView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.photosView)}")
        // premiumLabel and selectedCountTextView are only checked for presence and are not passed
        // to the holder.
        ViewLookup.findChildViewById(view, R.id.premiumLabel) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.premiumLabel)}")
        ViewLookup.findChildViewById(view, R.id.selectedCountTextView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.selectedCountTextView)}")
        val view6 = ViewLookup.findChildViewById(view, R.id.viewMoreButton) as Button? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.viewMoreButton)}")
        binding =
            GalleryHeaderBinding(view, view2, view3, view4, view5, view6, 12)
		layoutParams = LayoutParams(-1, LayoutParams.WRAP_CONTENT)

		ServiceLocator.applyStyle(context, this, 1.0f)

		(binding.photosView as GreedoPhotosView).setOnPhotoClickListener {
            listener?.takeIf { !limitedView && !multiSelect }?.selectPhotos(it)
		}
		(binding.addToGalleryButton as ImageButton).setOnClickListener(MostLikedClickListener(
            card = this, listener = listener, listenerType = 0))
		(binding.viewMoreButton as Button).setOnClickListener(MostLikedClickListener(
            card = this, listener = listener, listenerType = 1))
	}

	override fun setupTrialBanner(show: Boolean) {}

	override fun setupLimitedView(limitedView: Boolean) {
		this.limitedView = limitedView

		if (limitedView) {
			// mutate() gives this drawable its own state, so tinting it gold does not tint other
			// drawables loaded from the same resource.
			val drawable = resources.getDrawable(R.drawable.icon_add_to_gallery_modal).mutate()
			DrawableTintHelper.tint(drawable,
				ContextColorHelper.getColor(context, R.color.goldenrodYellow))
			(binding.addToGalleryButton as ImageButton).setImageDrawable(drawable)
		} else {
			(binding.addToGalleryButton as ImageButton).setImageResource(R.drawable.icon_add_to_gallery_modal)
		}
	}

	override fun setupMultiSelect(multiSelect: Boolean) {
		this.multiSelect = multiSelect
        (binding.disableView as View).visibility = if (multiSelect) View.VISIBLE else View.GONE
		// While multi-select is on, view-more is dimmed to half opacity and disabled, so
		// MostLikedClickListener's view-more branch cannot run then.
		val alpha = if (multiSelect) 0.5f else 1f
        (binding.viewMoreButton as Button).run {
			setAlpha(alpha)
            setEnabled(!multiSelect)
		}
        (binding.photosView as GreedoPhotosView).photosAdapter.run {
			// The adapter uses mode 2 during multi-select and 3 otherwise, and its selection is
			// cleared on leaving multi-select so earlier picks do not carry over.
			viewMode = if (multiSelect) 2 else 3
			if (viewMode == 3) {
				clearSelection()
			}
		}
	}

	override fun getSelectedPhotos(): List<Photo> =
        (binding.photosView as GreedoPhotosView).photosAdapter.selectedPhotos

	/**
	 * The button shows only when page differs from selectedIndex and the first pair has photos.
	 * For example, page 0 with selectedIndex 2 shows it, and after a view-more click sets page to
	 * 2 it hides.
	 */
	fun updateViewMoreVisibility() {
        (binding.viewMoreButton as Button).visibility = if (mostLikedItem.run { page != selectedIndex }
				&& !mostLikedItem.itemsPair[0].second.isNullOrEmpty()) View.VISIBLE else View.GONE
	}

	override fun bindItem(dataItem: Identifiable) {
		mostLikedItem = dataItem as? MostLikedItem ?: throw ClassCastException(
			"The parameter is not of MostLikedItem type")
		val cameraLensPair = mostLikedItem.itemsPair[0]
		binding.run {
			(title as TextView).text = cameraLensPair.first as String
			(photosView as GreedoPhotosView).run {
				// The grid receives the bound item as loadedRange before its photos are set and
				// its height is recomputed from them.
				loadedRange = this@MostLikedItemCard.mostLikedItem
				photosAdapter.setPhotos(cameraLensPair.second.map { it as Photo })
				updateLayoutHeight()
			}
		}
		// This runs last so the view-more button matches the item that was just bound.
		updateViewMoreVisibility()
	}
}
