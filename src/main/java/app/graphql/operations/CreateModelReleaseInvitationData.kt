package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data root for creating a model release invitation; the payload may be null.
 */
data class CreateModelReleaseInvitationData(
    val createModelReleaseInvitation: CreateModelReleaseInvitation?
) : Mutation.Data {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Data(createModelReleaseInvitation=${createModelReleaseInvitation})"
}
