/*
 * Pairs a __typename with a GQLContentStream; the getter exposes the same value under another
 * name.
 */
package app.graphql.response

data class ContentStream2(val typename: String, val contentStream: GQLContentStream) {
    val gQLContentStream: GQLContentStream get() = contentStream

    override fun toString(): String = "ContentStream(__typename=$typename, gQLContentStream=$contentStream)"
}
