/*
 * Hosts one PhotoUploadCarouselView, forwards calls to it, and turns its position reports into the
 * photo at that position in the carousel adapter's list.
 */
package com.ixnoto.viewer.upload.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * The exclusivity step's photo carousel: the upload carousel (PhotoUploadCarouselView) that reports
 * the photo that becomes the current one, rather than its position.
 */
class PhotoItemCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val carousel = PhotoUploadCarouselView(context, null).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: String) = carousel.setTitle(title)

    fun setDescription(description: String) = carousel.setDescription(description)

    fun setLicensingFlow(value: Boolean) = carousel.setLicensingFlow(value)

    fun setOnCurPositionChangedListener(listener: (PhotoUploadInfo2) -> Unit) {
        // The position is looked up in the adapter's photos when the change happens, and an index
        // outside the list calls nothing. Assigning the property replaces any earlier listener.
        carousel.onCurPositionChangedListener = { position -> carousel.adapter.photos.getOrNull(position)?.let(listener) }
    }

    fun setDataAndSelect(data: ArrayList<PhotoUploadInfo2>, dataItem: PhotoUploadInfo2?) = carousel.setDataAndSelect(data, dataItem)

    fun updateItem(photo: PhotoUploadInfo2) = carousel.updateItem(photo)

    fun removeItem(photo: PhotoUploadInfo2) = carousel.removeItem(photo)

    fun notifyDataSetChanged() = carousel.notifyDataSetChanged()

    /** Shows [items], the uploads among them (the older update handler, ExclusivityUpdateHandler). */
    fun setItems(items: List<Any>) = carousel.setItems(items.filterIsInstance<PhotoUploadInfo2>())

    /** Makes [item] the current photo and scrolls to it (ExclusivityUpdateHandler). */
    fun setCurPhotoUploadItem(item: PhotoUploadInfo2) = carousel.setDataAndSelect(ArrayList(carousel.adapter.photos), item)
}
