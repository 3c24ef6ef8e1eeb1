/*
 * Gives image models a size lookup over their map from size to ImageData, falling back to other
 * sizes when the exact one is missing.
 */
package com.ixnoto.sdk.models

import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class BaseImage {

    abstract fun getImagesMap(): Map<Int, ImageData>?

    fun getImageUrlForSize(size: Int): String? {
        return getImageDataForSize(size)?.url
    }

    /**
     * Returns the exact size if it is present. Otherwise it walks the uncropped sizes from the
     * last index down, then the cropped sizes, and returns the first one present. Crashlytics gets
     * an exception only when nothing matches, a null map included. A key that maps to null returns
     * null without any report.
     */
    fun getImageDataForSize(size: Int): ImageData? {
        getImagesMap()?.run {
            if (containsKey(size)) {
                return get(size)
            }
        }

        // Check uncropped image sizes
        for (i in ImageSize.Uncropped.PX_ALL_SIZES.size - 1 downTo 0) {
            val uncroppedSize = ImageSize.Uncropped.PX_ALL_SIZES[i]
            getImagesMap()?.run {
                if (containsKey(uncroppedSize)) {
                    return get(uncroppedSize)
                }
            }
        }

        // Check cropped image sizes (as a last resort)
        for (i in ImageSize.Cropped.PX_ALL_SIZES.size - 1 downTo 0) {
            val croppedSize = ImageSize.Cropped.PX_ALL_SIZES[i]
            getImagesMap()?.run {
                if (containsKey(croppedSize)) {
                    return get(croppedSize)
                }
            }
        }

        FirebaseCrashlytics.getInstance().recordException(Exception("ImageData does not exist for size=$size"))

        return null
    }

    /**
     * Checks the exact size only, with no fallbacks, and a null map gives false.
     */
    fun hasImageDataForSize(size: Int): Boolean {
        getImagesMap()?.let {
            return it.containsKey(size)
        }
        return false
    }
}
