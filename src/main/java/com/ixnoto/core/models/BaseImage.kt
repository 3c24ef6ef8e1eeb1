package com.ixnoto.core.models

import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class BaseImage {
    abstract fun getImagesMap(): Map<Int, ImageData>?

    fun getImageUrlForSize(size: Int): String? {
        return getImageDataForSize(size)?.url
    }

    fun hasImageDataForSize(size: Int): Boolean {
        return getImagesMap()?.containsKey(size) ?: false
    }

    fun getImageDataForSize(size: Int): ImageData? {

        // Exact size wins; otherwise fall back to the largest uncropped size present, because the
        // list is walked from its last entry to its first.
        if (getImagesMap()?.containsKey(size) == true) {
            return getImagesMap()?.get(size)
        }

        // As a fallback, try the uncropped sizes from the last one to the first.
        for (i in ImageSize.Uncropped.PX_ALL_SIZES.size - 1 downTo 0) {
            val sizeAttempt = ImageSize.Uncropped.PX_ALL_SIZES[i]
            if (getImagesMap()?.containsKey(sizeAttempt) == true) {
                return getImagesMap()?.get(sizeAttempt)
            }
        }

        // Report the missing size in the background
        val e = Exception("ImageData does not exist for size=$size")
        FirebaseCrashlytics.getInstance().recordException(e)
        return null
    }

}
