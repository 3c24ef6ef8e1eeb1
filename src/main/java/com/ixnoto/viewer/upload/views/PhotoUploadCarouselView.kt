/*
 * Shows upload photos in a horizontal carousel that snaps to one item, with a title and a
 * description above it. The view passes the retry, item and error callbacks of its
 * PhotoUploadAdapter on to its own listener properties. Its property setters copy the selected
 * item and the hide flags into the adapter. Data is replaced with setDataAndSelect or updateData,
 * appended with addDataAndSelect, or changed one photo at a time with updateItem and removeItem.
 * Each of these finds photos through adapter.indexOfPhoto, and curPosition is kept across
 * instance-state saves.
 */
package com.ixnoto.viewer.upload.views

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import app.callback.CarouselScrollListener
import app.callback.SpacingItemDecoration
import app.util.DensityUtils
import views.ViewFinder

import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadAdapter
import com.ixnoto.viewer.upload.PhotoUploadInfo2

class PhotoUploadCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(
    context, attrs, 0
) {
    companion object {
        /**
         * These are keys in the Bundle that onSaveInstanceState builds; the superclass state is
         * nested under SUPER_STATE_KEY.
         */
        private val SUPER_STATE_KEY: String = PhotoUploadCarouselView::class.java.simpleName + ".SUPER_STATE"

        private val CUR_POSITION_KEY = PhotoUploadCarouselView::class.java.simpleName + ".KEY_CUR_POSITION"
    }

    // Holds the description (d), title (e) and recycler view (f)
    private val titleView: TextView
    private val descriptionView: TextView
    val recyclerView: RecyclerView
    val adapter: PhotoUploadAdapter

    var onErrorClickListener: ((PhotoUploadInfo2) -> Unit)? = null
    var onItemClickListener: ((PhotoUploadInfo2) -> Unit)? = null
    var onRetryClickListener: ((PhotoUploadInfo2) -> Unit)? = null
    var onCurPositionChangedListener: ((Int) -> Unit)? = null

    /**
     * Setting this pushes the item to the adapter as selectedPhoto. setDataAndSelect and
     * updateData assign it before they replace the data and call notifyDataSetChanged.
     */
    var curPhotoUploadItem: PhotoUploadInfo2? = null
        set(value) {
            field = value
            adapter.selectedPhoto = field
        }

    /**
     * The view keeps its own copy of each flag and sends every change on to the adapter.
     */
    var hideWatermark = true
        set(value) {
            field = value
            adapter.hideWatermark = field
        }

    var hideRelease = true
        set(value) {
            field = value
            adapter.hideRelease = field
        }
    var hideRequiredField = true
        set(value) {
            field = value
            adapter.hideRequiredField = field
        }

    /**
     * Set by item taps and restored from saved state.
     */
    var curPosition = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.collection_view_upload_photo, this)
        // If the inflated layout lacks any of these children, construction fails with a
        // NullPointerException that names the missing resource.
        descriptionView = ViewFinder.findChildViewById(this, R.id.upload_carousel_description) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.upload_carousel_description))
        titleView = ViewFinder.findChildViewById(this, R.id.upload_carousel_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.upload_carousel_title))
        recyclerView = ViewFinder.findChildViewById(this, R.id.photos_recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.photos_recycler_view))
        orientation = VERTICAL

        // photoWith has only a getter and no backing field, so reading it here, above its
        // declaration, still computes it from the screen width.
        adapter = PhotoUploadAdapter(photoWith).apply {
            onRetryClickListener = {
                this@PhotoUploadCarouselView.onRetryClickListener?.invoke(it)
            }
            // The order matters. curPosition, the position listener and the scroll update first.
            // The outer listener then runs while curPhotoUploadItem still holds the previous item,
            // and only after that does the tapped item become selected.
            onItemClickListener = {
                curPosition = indexOfPhoto(it)
                onCurPositionChangedListener?.invoke(curPosition)
                recyclerView.smoothScrollToPosition(curPosition)
                this@PhotoUploadCarouselView.onItemClickListener?.invoke(it)
                curPhotoUploadItem = it
            }
            // Only the photo is passed on; the adapter's second argument is dropped.
            onErrorClickListener = { it, _ ->
                this@PhotoUploadCarouselView.onErrorClickListener?.invoke(it)
            }
        }.also {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = it
        }

        // With a change duration of zero, item changes such as updateItem's are drawn at once
        // instead of animating.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.addOnScrollListener(CarouselScrollListener(recyclerView, this))
        recyclerView.addItemDecoration(SpacingItemDecoration(this))

        // One item snaps to the center after each fling.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    private val photoWith: Int
        get() {
            // For example, a screen 1080 px wide gives 1080 × 0.74666667 ≈ 806.4, which is
            // truncated to 806.
            return (DensityUtils.screenWidth(context).toFloat() * 0.74666667f).toInt()
        }

    /** The width of one carousel item (the item decoration centers the items with it). */
    fun getPhotoWidth(): Int = photoWith

    fun setLicensingFlow(value: Boolean) {
        adapter.licensingFlow = value
    }

    fun setDataAndSelect(
        data: ArrayList<PhotoUploadInfo2>,
        dataItem: PhotoUploadInfo2?,
    ) {
        curPhotoUploadItem = dataItem
        adapter.photos = data
        adapter.notifyDataSetChanged()
        dataItem?.let {
            val index = adapter.indexOfPhoto(dataItem)
            // The scroll is posted 200 ms later instead of running at once, so it is requested
            // after the data change has been handled.
            recyclerView.postDelayed({
                recyclerView.scrollToPosition(index)
            }, 200)
        }
    }

    fun setItems(items: List<PhotoUploadInfo2>) {
        adapter.notifyPhotosChanged(items)
    }

    fun updateItem(photo: PhotoUploadInfo2) {
        val index = adapter.indexOfPhoto(photo)
        // Photos that are not in the list are ignored. A found photo is notified with a payload
        // instead of a plain change.
        if (index != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(index, 3)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var state = state
        // onSaveInstanceState always returns a Bundle. Any other state goes to the superclass
        // unchanged.
        if (state is Bundle) {
            curPosition = state.getInt(CUR_POSITION_KEY)
            state = state.getParcelable(SUPER_STATE_KEY)
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putInt(CUR_POSITION_KEY, curPosition)
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
        return bundle
    }

    /** Reports the position of the photo that becomes the current one (by a tap or a scroll). */
    @JvmName("setOnCurPositionListener")
    fun setOnCurPositionChangedListener(listener: (Int) -> Unit) {
        onCurPositionChangedListener = listener
    }

    /**
     * JvmName is needed here and on the retry setter below. The public var already compiles to a
     * setter with the same JVM name and signature, so without it the two would clash.
     */
    @JvmName("setOnErrorClickHandler")
    fun setOnErrorClickListener(listener: (PhotoUploadInfo2) -> Unit) {
        onErrorClickListener = listener
    }

    @JvmName("setOnRetryClickHandler")
    fun setOnRetryClickListener(listener: (PhotoUploadInfo2) -> Unit) {
        onRetryClickListener = listener
    }

    /** Appends [data] (photos picked later) and selects [dataItem]. */
    fun addDataAndSelect(data: List<PhotoUploadInfo2>, dataItem: PhotoUploadInfo2?) {
        // The list is copied so the current one is not changed, and photos already shown are
        // skipped. With A and B shown and data B and C, the result is A, B, C.
        val photos = ArrayList(adapter.photos)
        photos.addAll(data.filter { adapter.indexOfPhoto(it) == RecyclerView.NO_POSITION })
        setDataAndSelect(photos, dataItem)
    }

    /** Shows [data] again after uploads changed or left, keeping [dataItem] selected. */
    fun updateData(data: List<PhotoUploadInfo2>, dataItem: PhotoUploadInfo2?) {
        curPhotoUploadItem = dataItem
        // The list is made mutable because removeItem calls removeAt on adapter.photos.
        adapter.photos = data.toMutableList()
        adapter.notifyDataSetChanged()
    }

    fun removeItem(photo: PhotoUploadInfo2) {
        val index = adapter.indexOfPhoto(photo)
        if (index != RecyclerView.NO_POSITION) {
            // The item leaves the list before notifyItemRemoved, so the adapter's count already
            // matches when RecyclerView reacts.
            adapter.photos.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    fun notifyDataSetChanged() = adapter.notifyDataSetChanged()

    fun setTitle(title: String) {
        titleView.text = title
    }
    fun setDescription(description: String) {
        descriptionView.text = description
    }
}
