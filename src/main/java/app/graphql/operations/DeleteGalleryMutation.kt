/*
 * Holds a delete-gallery result: only the nullable client mutation id.
 */
package app.graphql.operations

data class DeleteGalleryMutation(
    val clientMutationId: String?
) {
    override fun toString(): String = "DeleteGallery(clientMutationId=$clientMutationId)"
}
