/*
 * Pairs a GraphQL __typename with its DirectUpload4 payload; toString labels it DirectUpload.
 */
package app.graphql.response

data class DirectUpload2(
    val __typename: String,
    val gQLDirectUpload: DirectUpload4
) {
    override fun toString(): String =
        "DirectUpload(__typename=$__typename, gQLDirectUpload=$gQLDirectUpload)"
}
