/*
 * Checks whether a photo is too small for licensing; the product is taken as Long, so 8000 × 6000
 * = 48,000,000 cannot overflow Int.
 */
package app.core.screens.utils

/** Photo rules of the feed's menus. */
class PhotoUtils {
    companion object {
        /** Licensing takes photos of at least 3 megapixels. */
        fun isBelowLicensingSize(width: Int, height: Int): Boolean = width.toLong() * height < 3_000_000L
    }
}
