package app.graphql.response

/**
 * Holds typename, lens, as read by TypedProfileNameAdapter.
 */
data class TypedProfileName(
    val typename: String,
    val lens: Lens,
)
