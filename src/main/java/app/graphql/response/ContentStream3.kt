/*
 * Pairs a typename with a GQLContentStream, printed under GraphQL-style labels.
 */
package app.graphql.response

data class ContentStream3(
    val typename: String,
    val contentStream: GQLContentStream
) {
    override fun toString(): String = "ContentStream(__typename=$typename, gQLContentStream=$contentStream)"
}
