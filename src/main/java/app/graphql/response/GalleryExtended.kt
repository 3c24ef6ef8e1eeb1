package app.graphql.response

import app.graphql.ResponseData

//region __GALLERY_EXTENDED__
data class GalleryExtended(
    val photos: Photos2?,
) : ResponseData {
    /**
     * The string uses the "GQLGalleryExtended" prefix, not the class name, so logs show that
     * label.
     */
    override fun toString(): String = "GQLGalleryExtended(photos=$photos)"
}
//endregion
