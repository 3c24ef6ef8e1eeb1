/*
 * Hosts one PhotoUploadCarouselView, created and added full width when the view is built, and
 * forwards every call to it. The wrapper keeps no state of its own, and screens can also reach the
 * inner view through carousel.
 */
package com.ixnoto.viewer.upload.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * The additional info step's photo card: the upload carousel (PhotoUploadCarouselView) with the
 * calls that screen makes; the current position is reported as an index into the photos.
 */
class PhotoInfoCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Added in the initializer, so the inner view exists before any setter runs.
     */
    val carousel = PhotoUploadCarouselView(context, null).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: String) = carousel.setTitle(title)

    fun setDescription(description: String) = carousel.setDescription(description)

    fun setLicensingFlow(value: Boolean) = carousel.setLicensingFlow(value)

    fun setHideWatermark(value: Boolean) {
        carousel.hideWatermark = value
    }

    fun setOnCurPositionChangedListener(listener: (Int) -> Unit) {
        // The listener receives the new position as an index, and the screen maps it to a photo
        // itself.
        carousel.setOnCurPositionChangedListener(listener)
    }

    /** Shows [photos] with [current] selected (the photo whose info the screen edits). */
    fun initData(photos: List<PhotoUploadInfo2>, current: PhotoUploadInfo2) {
        // The photos are copied into an ArrayList, the type setDataAndSelect takes. Later changes
        // to the caller's list are therefore not seen through this copy.
        carousel.setDataAndSelect(ArrayList(photos), current)
    }

    /** Shows [items] in the carousel (the screen's handlers reset it to the current photo). */
    fun setItems(items: List<PhotoUploadInfo2>) = carousel.setItems(items)

    /** Rebinds [item]'s card. */
    fun updateItem(item: PhotoUploadInfo2) = carousel.updateItem(item)

    /** Selects [item] as the photo whose info the screen edits. */
    fun setCurPhotoUploadItem(item: PhotoUploadInfo2?) {
        carousel.curPhotoUploadItem = item
    }
}
