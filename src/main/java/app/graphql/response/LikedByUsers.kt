/*
 * Pairs a __typename with a photo's liked-by-users list, which is also exposed under a lower-case
 * alias.
 */
package app.graphql.response

data class LikedByUsers(
    val __typename: String,
    val gQLPhotoLikedByUsersList: GQLPhotoLikedByUsersList
) {
    val gqlPhotoLikedByUsersList: GQLPhotoLikedByUsersList get() = gQLPhotoLikedByUsersList
}
