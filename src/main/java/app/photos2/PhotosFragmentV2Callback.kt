package app.photos2

import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2

/**
 * Kind 0 reloads the fragment; any other kind removes the photo whose id is the
 * pair's first value (PhotoDeleteViewModel.eventLog: photo id, result) from the fragment's adapter.
 */
class PhotosFragmentV2Callback(
        private val fragment: PhotosFragmentV2,
        private val kind: Int,
) : (Pair<*, *>) -> Unit {
    override fun invoke(value: Pair<*, *>) {
        when (kind) {
            0 -> {
                fragment.reload()
            }
            else -> {
                // Kind 0 ignores the pair; other kinds expect a Number in the first slot and
                // throw on anything else.
                val photoId = value.first as Number
                val adapter = fragment.adapter
                adapter?.let {
                    val index = adapter.indexOfPhotoId(photoId.toInt())
                    // A photo id absent from the adapter is ignored, so a repeated removal is
                    // harmless.
                    if (index != -1) {
                        // The backing list shrinks before the adapter is notified, keeping the
                        // adapter's item count equal to the list size.
                        adapter.photos.removeAt(index)
                        it.notifyItemRemoved(index)
                    }
                }
            }
        }
    }
}
