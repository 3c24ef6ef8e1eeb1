/*
 * Wraps a card's root view together with the photo cover found inside it, so callers can reach the
 * cover without looking it up again.
 */
package com.ixnoto.viewer.databinding

import android.view.View
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.viewer.R

/** The views of a feed card's image (layout view_photo_card, FeedCardImageView). */
class ViewPhotoCardBinding(val root: View, val coverView: PhotoCoverViewV2) {
    companion object {
        @JvmStatic
        fun bind(root: View) = ViewPhotoCardBinding(root, root.findViewById(R.id.photo_card_cover_view))
    }
}
