/*
 * Holds a DirectUpload4 with its __typename; directUpload returns the wrapped value under a
 * shorter name.
 */
package app.graphql.response

data class DirectUpload3(
    val __typename: String,
    val gQLDirectUpload: DirectUpload4
) {
    val directUpload: DirectUpload4 get() = gQLDirectUpload

    override fun toString(): String =
        "DirectUpload(__typename=${__typename}, gQLDirectUpload=${gQLDirectUpload})"
}
