/*
 * Holds a response object with a required __typename and two nullable parts, a FollowInteraction
 * and a GQLPhotoBasic imported as PhotoBasic.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class Extra(
    val __typename: String,
    val onFollowInteraction: FollowInteraction?,
    val photoBasic: PhotoBasic?
) {
    /**
     * The printed label gQLPhotoBasic differs from the property name photoBasic.
     */
    override fun toString(): String =
        "Extra(__typename=$__typename, onFollowInteraction=$onFollowInteraction, gQLPhotoBasic=$photoBasic)"
}
