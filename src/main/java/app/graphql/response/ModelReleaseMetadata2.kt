/*
 * Pairs a type name with a ModelReleaseMetadata3 value, and toString uses GraphQL-style labels.
 */
package app.graphql.response

data class ModelReleaseMetadata2(
    val typename: String,
    val releaseMetadata: ModelReleaseMetadata3
) {
    override fun toString(): String =
        "ModelReleaseMetadata(__typename=$typename, gQLModelReleaseMetadata=$releaseMetadata)"
}
