/*
 * Handles two kinds of result for AlbumPhotosFragment, chosen by action. Action 0 applies a loaded
 * photo list to the fragment's adapter and then tears down the photo loader. Any other action
 * reacts to one photo's selection change by updating limitReached and refreshing that photo's row.
 * Every path returns Unit.
 */
package app.albumphotos

import android.net.Uri
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.upload.selectphotos.AlbumPhotosFragment
import albumphotos.AlbumPhotosArgs as LicensingPhotoAdapter

class AlbumPhotosResultHandler(private val fragment: AlbumPhotosFragment, private val action: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> {
                val result = value as StateResult<List<PhotoItemAndDate>>
                when (result.status) {
                    StateResult.Status.SUCCESS -> {
                        val adapter: AlbumPhotosAdapter = fragment.albumPhotosAdapter
                        val data: List<PhotoItemAndDate> = result.data
                        // The data is copied into a new ArrayList, so later changes to the
                        // result's list do not reach the adapter.
                        adapter.items = ArrayList(data)
                        adapter.notifyDataSetChanged()
                        // With a maximum of zero, every unselected photo must render disabled, so
                        // the limit is set right after loading.
                        if (LicensingPhotoAdapter.maxSelectableCount() == 0 && !adapter.limitReached) {
                            adapter.limitReached = true
                            adapter.notifyDataSetChanged()
                        }
                    }

                    else -> {}
                }

                // This runs for every status, not only SUCCESS, so the loader is finished and
                // released after any result.
                val photosLoader = fragment.photosLoader
                photosLoader.task?.finish(2)
                photosLoader.callback = null
                RestUtils.dispose(photosLoader.disposable)
            }

            else -> {
                val value = value as Pair<*, *>
                val uri = value.first as? Uri
                uri?.let { u ->
                    val adapter: AlbumPhotosAdapter = fragment.albumPhotosAdapter
                    val selected = value.second as Boolean
                    if (selected) {
                        // The size is read as it stands, since this handler neither adds nor
                        // removes the photo, and the limit triggers only when the count equals
                        // columnCount exactly.
                        if (adapter.selectedPhotos.size == adapter.columnCount && !adapter.limitReached) {
                            adapter.limitReached = true
                            adapter.notifyDataSetChanged()
                        }
                    } else if (adapter.limitReached) {
                        adapter.limitReached = false
                        adapter.notifyDataSetChanged()
                    }

                    // Stops at the first row whose photo URI matches; date headers have no
                    // photoItem and never match.
                    var positionInLists = -1
                    for (index in 0 until adapter.items.size) {
                        if (adapter.items[index].photoItem?.uri == u) {
                            positionInLists = index
                            break
                        }
                    }
                    adapter.notifyItemChanged(positionInLists)
                }
            }
        }

        return Unit
    }
}
