/*
 * Pairs a typename with a PhotosList and exposes both again through unprefixed read-only getters.
 */
package app.graphql.operations

import app.graphql.response.PhotosList

data class MyUnlicensedPhotos(
    val __typename: String,
    val gQLPhotosList: PhotosList,
) {
    val typename: String get() = __typename
    val photosList: PhotosList get() = gQLPhotosList
}
