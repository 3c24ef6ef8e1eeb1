/*
 * Holds a typename and a galleries-with-photos list, which galleriesWithPhotos returns unchanged.
 */
package app.graphql.operations

import app.graphql.response.GQLGalleriesWithPhotosList as GalleriesWithPhotosList

data class Galleries(
    val __typename: String,
    val gQLGalleriesWithPhotosList: GalleriesWithPhotosList,
) {
    val galleriesWithPhotos: GalleriesWithPhotosList get() = gQLGalleriesWithPhotosList
}
