package app.graphql.response

/**
 * Reuses the model release fragment type for property releases.
 */
data class PropertyRelease(
    val __typename: String,
    val gQLModelRelease: ModelRelease2,
) {
    val propertyRelease: ModelRelease2 get() = gQLModelRelease
}
