/*
 * Pairs a GraphQL __typename with its photo-cover fragment data; toString uses GraphQL-style
 * labels.
 */
package app.graphql.response

data class BackgroundImage(
    val typename: String,
    val photoCover: PhotoCover3,
) {
    override fun toString(): String =
        "BackgroundImage(__typename=$typename, gQLPhotoCover=$photoCover)"
}
