/*
 * A contract for a photo adapter that can be replaced, extended or cleared, and that tells a
 * greedo grid each photo's aspect ratio.
 */
package app.emptystate

import com.ixnoto.core.models.Photo
import com.ixnoto.greedolayout.SizeCalculatorDelegate

/**
 * An adapter of photos that can be replaced, appended to or cleared, and sized in a greedo grid
 * (square unless it gives the photos' ratios).
 */
interface PhotoCollection : SizeCalculatorDelegate {
    fun setPhotos(photos: List<Photo>)

    fun appendPhotos(nextPhotos: List<Photo>)

    fun clear()

    /**
     * A default ratio of 1.0 (width over height) makes every cell square unless an implementation
     * overrides it.
     */
    override fun aspectRatioForIndex(index: Int): Double = 1.0
}
