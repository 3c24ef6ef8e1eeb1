/*
 * One callback, given the photo whose card was tapped.
 */
package app.stats

import com.ixnoto.core.models.Photo

/** The listener of the photo stats cards: a tap on a card's photo (DispatchingClickListener kind 24). */
interface PhotoCardListener {
    fun onPhotoClick(photo: Photo)
}
