package app.graphql.operations

/**
 * Data root for creating a model release invitation; the payload may be null.
 */
data class CreateModelReleaseInvitationData(
    val createModelReleaseInvitation: CreateModelReleaseInvitation?
) : app.graphql.C_2 {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Data(createModelReleaseInvitation=${createModelReleaseInvitation})"
}
