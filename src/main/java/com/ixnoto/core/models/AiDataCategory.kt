/*
 * Turns an AI-suggested category label and its probability into the PhotoCategory enum.
 * getPhotoCategory first matches the six labels that contain spaces, "&" or mixed case exactly.
 * Any other label is uppercased and passed to safeValueOf. For example, "Landscape" becomes
 * "LANDSCAPE", while "Fine Art" maps directly to FINE_ART.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.PhotoCategory

data class AiDataCategory(
    val category: String,
    val probability: Double,
) {

    companion object {
        private const val URBAN_EXPLORATION = "Urban Exploration"
        private const val FINE_ART = "Fine Art"
        private const val PERFORMING_ARTS = "Performing Arts"
        private const val STILL_LIFE = "Still Life"
        private const val BLACK_AND_WHITE = "Black and White"
        private const val CITY_AND_ARCHITECTURE = "City & Architecture"
    }

    fun getPhotoCategory() : PhotoCategory {
        return when (category) {
            URBAN_EXPLORATION -> PhotoCategory.URBAN_EXPLORATION
            FINE_ART -> PhotoCategory.FINE_ART
            PERFORMING_ARTS -> PhotoCategory.PERFORMING_ARTS
            STILL_LIFE -> PhotoCategory.STILL_LIFE
            BLACK_AND_WHITE -> PhotoCategory.BLACK_AND_WHITE
            CITY_AND_ARCHITECTURE -> PhotoCategory.CITY_AND_ARCHITECTURE
            else -> {
                val category = category.uppercase()
                PhotoCategory.safeValueOf(category)
            }
        }
    }
}
