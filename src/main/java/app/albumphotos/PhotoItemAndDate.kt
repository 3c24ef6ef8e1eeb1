/*
 * One adapter row: a photo, or a date header when isPhoto is false.
 */
package app.albumphotos

import com.ixnoto.core.models.PhotoItem

data class PhotoItemAndDate(
        val photoItem: PhotoItem?,
        val date: Long,
        val isPhoto: Boolean
)
