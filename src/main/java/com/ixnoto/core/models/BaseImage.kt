package com.ixnoto.core.models

import Z6.d_2
import com.ixnoto.core.rest.RestManager
import com.google.android.material.datepicker.h_2
import app.dispatch2.j_2

abstract class BaseImage {
    abstract fun getImagesMap(): MutableMap<Int, ImageData>?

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
        val restManager = RestManager.instance
        val crashHandler = d_2.a().a.f as j_2
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        val task = d7.h_2(crashHandler, currentTimeMillis, e, thread)
        // The report is handed to the crash handler's executor so the caller does not wait on it.
        h_2.l(crashHandler.e, task)
        return null
    }

}
