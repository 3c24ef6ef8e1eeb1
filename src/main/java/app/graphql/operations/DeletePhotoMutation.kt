/*
 * Plain value holder for a nullable clientMutationId. Two instances are equal when their ids
 * match, including when both are null, and a null id hashes to 0.
 */
package app.graphql.operations

class DeletePhotoMutation(
    val clientMutationId: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeletePhotoMutation) return false
        val otherPayload = other
        if (clientMutationId != otherPayload.clientMutationId) return false
        return true
    }

    override fun hashCode(): Int = clientMutationId?.hashCode() ?: 0

    override fun toString(): String = "DeletePhoto(clientMutationId=$clientMutationId)"
}
