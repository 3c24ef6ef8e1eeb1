/*
 * A node with a required __typename and a nullable GQLPhotoBasic imported as PhotoBasic. toString
 * prints it as Node.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class Node3(
    val __typename: String,
    val photoBasic: PhotoBasic?
) {
    override fun toString(): String = "Node(__typename=$__typename, gQLPhotoBasic=$photoBasic)"
}
