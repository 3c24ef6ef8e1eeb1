/*
 * Pairs an AI category label with its probability and maps that label to the PhotoCategory enum.
 */
package com.ixnoto.sdk.models

import com.ixnoto.type.PhotoCategory

data class AiDataCategory(val category: String, val probability: Double) {

    companion object {
        const val URBAN_EXPLORATION = "Urban Exploration"
        const val FINE_ART = "Fine Art"
        const val PERFORMING_ARTS = "Performing Arts"
        const val STILL_LIFE = "Still Life"
        const val BLACK_AND_WHITE = "Black and White"
        const val CITY_AND_ARCHITECTURE = "City & Architecture"
    }

    /**
     * Labels with spaces or an ampersand are matched exactly, case included, against the
     * constants. Any other label is uppercased and passed to safeValueOf, so "portrait" is looked
     * up as "PORTRAIT".
     */
    fun getPhotoCategory(): PhotoCategory {
        return when (category) {
            URBAN_EXPLORATION -> PhotoCategory.URBAN_EXPLORATION
            FINE_ART -> PhotoCategory.FINE_ART
            PERFORMING_ARTS -> PhotoCategory.PERFORMING_ARTS
            STILL_LIFE -> PhotoCategory.STILL_LIFE
            BLACK_AND_WHITE -> PhotoCategory.BLACK_AND_WHITE
            CITY_AND_ARCHITECTURE -> PhotoCategory.CITY_AND_ARCHITECTURE
            else -> PhotoCategory.safeValueOf(category.uppercase())
        }
    }
}
