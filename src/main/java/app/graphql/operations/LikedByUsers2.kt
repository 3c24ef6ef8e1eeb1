/*
 * Pairs a __typename with a GQLPhotoLikedByUsersList. typename and likedByUsers are read-only
 * aliases of the two constructor fields, and toString labels the value LikedByUsers.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoLikedByUsersList

data class LikedByUsers2(
    val __typename: String,
    val gQLPhotoLikedByUsersList: GQLPhotoLikedByUsersList
) {
    val typename: String get() = __typename
    val likedByUsers: GQLPhotoLikedByUsersList get() = gQLPhotoLikedByUsersList

    override fun toString(): String =
        "LikedByUsers(__typename=$__typename, gQLPhotoLikedByUsersList=$gQLPhotoLikedByUsersList)"
}
