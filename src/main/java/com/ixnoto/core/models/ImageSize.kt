/*
 * Groups integer size codes for uncropped images, and PX_ALL_SIZES collects all five named codes
 * in one array.
 */
package com.ixnoto.core.models

object ImageSize {
    object Uncropped {
        val PX_ALL_SIZES = intArrayOf(26, 27, 33, 34, 35)
        const val PX_1000_WIDTH_WATERMARK = 26
        const val PX_2000_WIDTH_WATERMARK = 27
        const val PX_2048_LONGEST_QUALITY_90 = 35
        const val PX_1024_LONGEST_QUALITY_90 = 34
        const val PX_600_LONGEST_QUALITY_80 = 33
    }
}
