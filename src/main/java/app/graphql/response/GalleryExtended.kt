/*
 * Fragment data holding a gallery's optional photos; toString labels it GQLGalleryExtended.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

//region __GALLERY_EXTENDED__
data class GalleryExtended(
    val photos: Photos2?,
) : ResponseData {
    override fun toString(): String = "GQLGalleryExtended(photos=$photos)"
}
//endregion
