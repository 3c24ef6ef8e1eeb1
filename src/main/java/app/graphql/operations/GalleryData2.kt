package app.graphql.operations

import app.graphql.Data

/**
 * A null gallery means the response held no gallery object.
 */
data class GalleryData2(
        val gallery: GalleryBasicFragment?
) : Data {
    override fun toString(): String = "Data(gallery=$gallery)"
}
