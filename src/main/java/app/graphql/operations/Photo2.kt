/*
 * A photo result with its __typename and optional photo-only fields.
 */
package app.graphql.operations

data class Photo2 (
    val __typename: String,
    val onPhoto: OnPhoto?

) {
    override fun toString(): String = "Photo(__typename=$__typename, onPhoto=$onPhoto)"
}
