package app.graphql.operations

/**
 * One story related to the given photos; only its headline is selected.
 */
data class RelatedStories(
    val headline: String?,
)
