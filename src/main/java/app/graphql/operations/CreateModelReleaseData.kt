package app.graphql.operations

/**
 * Null when the mutation returns nothing.
 */
data class CreateModelReleaseData(
    val createModelRelease: CreateModelRelease?,
) : app.graphql.C_2 {
    override fun toString(): String = "Data(createModelRelease=$createModelRelease)"
}
