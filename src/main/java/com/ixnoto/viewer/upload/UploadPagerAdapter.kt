/*
 * A pager adapter for the upload form's photos, backed either by upload items or, in URL mode, by
 * image URLs. getCount picks its source by useImageUrls and shows a single page while the
 * placeholder is on. getItemPosition keeps a page only while its view's tag still matches an
 * item's URI, so removing an item makes the pager rebuild that page. updateErrorViews matches each
 * pooled view to its item by the same tag. It then shows or hides that view's error view from the
 * error flag in imageUrlMap, which uploadUriFileMap reads and writes.
 */
package com.ixnoto.viewer.upload

import android.net.Uri
import android.view.View
import callbacks.PhotoSelectionCallback as ActionHandler
import app.photos.PhotoPagerAdapter
import com.ixnoto.components.views.photo.PhotoProgressView
import kotlin.Pair

class UploadPagerAdapter(
    val useImageUrls: Boolean,
    val isPlaceholderShown: Boolean,
    val pageLimit: Int,
    val activityRef: ActionHandler?
) : PhotoPagerAdapter() {

    val photoStateList:MutableList<PhotoUploadItem> = ArrayList()
    val imageUrlList:MutableList<String?> = ArrayList()
    var imageUrlMap: Map<String, Pair<Uri, Boolean>>? = null

    /** The pages' upload items. */
    val items: MutableList<PhotoUploadItem> get() = photoStateList

    /** Image path to (uri, error) of the form's photos; the same map as [imageUrlMap]. */
    var uploadUriFileMap: Map<String, Pair<Uri, Boolean>>?
        get() = imageUrlMap
        set(value) { imageUrlMap = value }

    /** The pooled page views. */
    val progressViews: List<PhotoProgressView?>? get() = views.filterIsInstance<PhotoProgressView>()

    val zoomFactor = 1.1f
    /**
     * The page limit scaled by zoomFactor and truncated: a limit of 5 gives 5.5 and so 5, and a
     * limit of 10 gives 11.
     */
    val scaledLimit: Int = (pageLimit * zoomFactor).toInt()

    override fun getCount():Int {
        if(useImageUrls){
            val size = imageUrlList.size
            return size
        }else{
            return if (isPlaceholderShown && photoStateList.size > 0) 1 else photoStateList.size
        }
    }

    /**
     * Keeps a page whose photo is still in the list; any other page is recreated.
     */
    override fun getItemPosition(`object`: Any): Int {
        return if ((`object` as? PhotoProgressView)?.let { view ->
                photoStateList.firstOrNull { state -> state.imageUri == view.tag }
            } == null) {
            POSITION_NONE
        } else {
            POSITION_UNCHANGED
        }
    }

    fun updateErrorViews() {
        (views as ArrayList<PhotoProgressView?>).forEach { view ->
            photoStateList.firstOrNull { it.imageUri == view?.tag }?.let { uploadItem ->
                val hasError = imageUrlMap?.values?.find { it.first.path == uploadItem.imageUri?.path }
                    ?.second ?: false
                view?.errorView()?.let { errorView ->
                    errorView.visibility = if (hasError) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
