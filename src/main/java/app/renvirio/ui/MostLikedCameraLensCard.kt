/*
 * Builds a card with two photo sections, one for a camera and one for a lens, each drawn by a
 * MostRenviRioView. The constructor inflates the layout, gathers the child views into an
 * XmpSchemaRegistry holder and gives the same listener to both sections. bindItem then fills the
 * camera section from the item's first pair and the lens section from its second, hiding any
 * section whose label or photo list is empty. The limited-view and multi-select switches go to
 * both sections, and getSelectedPhotos joins their selections, camera photos first.
 */
package app.renvirio.ui

import ui.ServiceLocator
import app.util.DensityUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.diskcache.Identifiable
import app.home.tabs.MostLikedCard
import app.recycler.ItemBindable
import app.home.tabs.MostLikedItem
import app.home.tabs.MostLikedListener
import views.ViewFinder as ViewLookup
import app.xmp.XmpSchemaRegistry
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import com.ixnoto.viewer.renvirio.views.MostRenviRioView

class MostLikedCameraLensCard(
    context: Context,
    private val listener: MostLikedListener?) : CardView(context, null, 0), MostLikedCard, ItemBindable {

    private val binding: XmpSchemaRegistry
	init {
        LayoutInflater.from(context).inflate(R.layout.view_most_liked_camera_lens_card, this)
        val view = this
        // Each required child is looked up at once, and a missing one stops construction with its
        // resource name, so a layout mismatch shows up on inflation rather than as a later failed
        // cast.
        val view2 = ViewLookup.findChildViewById(view, R.id.cameraPhotos) as MostRenviRioView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.cameraPhotos)}")
        val view3 = ViewLookup.findChildViewById(view, R.id.disableView) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.disableView)}")
        // premiumLabel is only checked for presence and is not kept in the holder.
        ViewLookup.findChildViewById(view, R.id.premiumLabel) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.premiumLabel)}")
        val view4 = ViewLookup.findChildViewById(view, R.id.lensPhotos) as MostRenviRioView? ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(R.id.lensPhotos)}")
        // The holder keeps views by slot: second is the camera section, third the disable overlay
        // and fourth the lens section, and every cast below relies on that order.
        binding = XmpSchemaRegistry(17, view, view2, view3, view4)
		// The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		layoutParams = LayoutParams(-1, -2).apply {
			DensityUtils.dpToPx(38f)
		}
		ServiceLocator.applyStyle(context, view, 1.0f)
		(binding.second as MostRenviRioView).mostRenviRioListener = listener
		(binding.fourth as MostRenviRioView).mostRenviRioListener = listener
	}

    val mostRenviRioListener: MostLikedListener?
		get() = listener

	override fun setupTrialBanner(show: Boolean) {}

	override fun setupLimitedView(limitedView: Boolean) {
		(binding.second as MostRenviRioView).setupLimitedView(limitedView)
		(binding.fourth as MostRenviRioView).setupLimitedView(limitedView)
	}

	/**
	 * The disable overlay covers the card only while multi-select is on, and both sections switch
	 * mode with it.
	 */
	override fun setupMultiSelect(multiSelect: Boolean) {
        (binding.third as View).visibility = if (multiSelect) View.VISIBLE else View.GONE
        (binding.second as MostRenviRioView).setupMultiSelect(multiSelect)
		(binding.fourth as MostRenviRioView).setupMultiSelect(multiSelect)
	}

	/**
	 * The result is a new list built from both sections, so callers can change it without touching
	 * either section.
	 */
	override fun getSelectedPhotos(): List<Photo> =
		mutableListOf<Photo>().apply {
            addAll((binding.second as MostRenviRioView).getSelectedPhotos())
            addAll((binding.fourth as MostRenviRioView).getSelectedPhotos())
        }

	override fun bindItem(dataItem: Identifiable) {
		val mostLikedItem = dataItem as? MostLikedItem ?: throw ClassCastException(
			"The parameter is not of MostLikedItem type")
		// Index 0 is read as the camera pair and index 1 as the lens pair, so an item with fewer
		// than two pairs throws IndexOutOfBoundsException.
		val cameraPhotosPair = mostLikedItem.itemsPair[0]
		val lensPhotosPair = mostLikedItem.itemsPair[1]
		(binding.second as MostRenviRioView).run {
            // A section is shown only when both its label text and its photo list are non-empty.
            // For example, a camera label with zero photos hides the camera section.
            cameraPhotosPair.first.toString().isNotEmpty() && cameraPhotosPair.second.isNotEmpty()
		}.also {
			(binding.second as MostRenviRioView).visibility = if (it) {
				(binding.second as MostRenviRioView)
					.setHeader(FocusViewClickHandler.CAMERA, cameraPhotosPair.first as String,
						cameraPhotosPair.second.map { it as Photo })
				View.VISIBLE
			} else View.GONE
		}
		(binding.fourth as MostRenviRioView).run {
            lensPhotosPair.first.toString().isNotEmpty() && lensPhotosPair.second.isNotEmpty()
		}.also {
			(binding.fourth as MostRenviRioView).visibility = if (it) {
				(binding.fourth as MostRenviRioView)
					.setHeader(FocusViewClickHandler.LENS, lensPhotosPair.first as String,
						lensPhotosPair.second.map { it as Photo })
				View.VISIBLE
			} else View.GONE
		}
	}
}
