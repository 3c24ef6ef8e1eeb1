package app.graphql.response

/**
 * Holds the __typename together with the fields read through GQLContentStream.
 */
data class ContentStream(
        val __typename: String,
        val gQLContentStream: GQLContentStream
) {
    val typename: String get() = __typename
}
