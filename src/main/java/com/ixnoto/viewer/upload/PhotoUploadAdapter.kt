/*
 * Shows a list of uploads in a RecyclerView, each drawn by an UploadItemHolder wrapped in a
 * ProgressViewHolder. The owner fills photos and sets selectedPhoto, the listeners and the display
 * flags. Changes are then signalled in one of two ways: notifyPhotosChanged does full rebinds,
 * while notifyItemChanged with a TOGGLE payload narrows the update to selection, completion score
 * or upload progress. Display flags are copied into each holder when it is created, so later
 * changes reach only holders created afterwards, apart from hideRequiredField.
 */
package com.ixnoto.viewer.upload

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.UploadItemHolder
import com.ixnoto.viewer.upload.PhotoUploadInfo2 as PhotoUploadInfo
import app.loading.ProgressViewHolder

/**
 * Adapter for uploading photo list
 *
 * @param displayMode specific display mode for the view holders
 */
class PhotoUploadAdapter(
    private val displayMode: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Payload tokens for notifyItemChanged; each one asks the payload overload of
         * onBindViewHolder for one partial update instead of a full bind.
         */
        const val TOGGLE_EDIT_PHOTO_ACTIVITY_SELECTED = 2

        const val TOGGLE_AI_BUTTON_PROGRESS = 3

        const val TOGGLE_PROGRESS_MESSAGE = 4
    }

    var photos = mutableListOf<PhotoUploadInfo>()

    /**
     * Matched by id, not by instance, so a different object with the same id still shows as
     * selected.
     */
    var selectedPhoto: PhotoUploadInfo? = null

    var onRetryClickListener: ((PhotoUploadInfo) -> Unit)? = null

    var onErrorClickListener: ((PhotoUploadInfo, PhotoErrorAction) -> Unit)? = null

    /** What a tap on an upload's error asks for: fix it now, remove the upload, or edit its tags. */
    enum class PhotoErrorAction { FIX_NOW, REMOVE_UPLOAD, EDIT_TAGS }

    var onItemClickListener: ((PhotoUploadInfo) -> Unit)? = null

    var licensingFlow = false

    var hideDiscoverability = false

    var hideRelease = true

    var hideRequiredField = true

    var hideWatermark = true

    /**
     * Find the index of a given photo in the photo list
     *
     * @param photo to find
     * @return index or -1 if not found
     */
    fun indexOfPhoto(photo: PhotoUploadInfo): Int {
        // Linear scan by id that returns the first match, so with duplicate ids the later entries
        // are never found.
        photos.forEachIndexed { index, photoInList ->
            if (photo.id == photoInList.id) {
                return index
            }
        }

        return -1
    }

    /**
     * Notify that photos changed with new data
     *
     * @param updatedPhotos new data of photos
     */
    fun notifyPhotosChanged(updatedPhotos: List<PhotoUploadInfo>) {
        // Photos whose id is not in the list are skipped; found ones get a full rebind with no
        // payload.
        updatedPhotos.forEach { photo ->
            val index = indexOfPhoto(photo)

            if (index != -1) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView

        if (view is UploadItemHolder) {
            // Unlike the other flags, this one is set again on every bind, so a change reaches
            // recycled holders too.
            view.hideRequiredField = hideRequiredField
            val photo = photos[position]
            view.bind(photo)
            view.updateSelected(selectedPhoto?.id == photo.id, photo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val holder = UploadItemHolder(context, displayMode)
        holder.onRetryClickListener = { photo -> onRetryClickListener?.invoke(photo) }
        // The holder callback carries only the photo, so every error tap is reported as FIX_NOW.
        holder.onErrorClickListener = { photo -> onErrorClickListener?.invoke(photo, PhotoErrorAction.FIX_NOW) }
        holder.onItemClickListener = { photo -> onItemClickListener?.invoke(photo) }
        // These flags are read once here; holders already created keep the values they had.
        holder.licensingFlow = licensingFlow
        holder.hideDiscoverability = hideDiscoverability
        holder.hideRelease = hideRelease
        holder.hideRequiredField = hideRequiredField
        holder.hideWatermark = hideWatermark
        return ProgressViewHolder(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Each token is checked on its own, so one payload list can trigger several of these
            // updates.
            if (payloads.contains(TOGGLE_EDIT_PHOTO_ACTIVITY_SELECTED)) {
                val photo = photos[position]
                val view = holder.itemView
                if (view is UploadItemHolder) {
                    view.updateSelected(selectedPhoto?.id == photo.id, photo)
                }
            }
            if (payloads.contains(TOGGLE_AI_BUTTON_PROGRESS)) {
                photos[position].also { photo ->
                    (holder.itemView as? UploadItemHolder)?.setDiscoverProgressAnimator(
                        photo.getCompletionScore(licensingFlow))
                }
            }
            if (payloads.contains(TOGGLE_PROGRESS_MESSAGE)) {
                photos[position].also { photo ->
                    (holder.itemView as? UploadItemHolder)?.setLoadingProgressAnimator(photo.progress)
                }
            }
        } else {
            // Empty payloads mean a full rebind; the base class routes this to the two-argument
            // onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
