/*
 * Wraps model release data with its __typename. The properties modelRelease2 and typeName return
 * the two fields unchanged.
 */
package app.graphql.response

data class ModelRelease5(
    val __typename: String,
    val gQLModelRelease: ModelRelease2,
) {
    val modelRelease2: ModelRelease2 get() = gQLModelRelease

    val typeName: String get() = __typename

    override fun toString(): String =
        "ModelRelease(__typename=${__typename}, gQLModelRelease=$gQLModelRelease)"
}
