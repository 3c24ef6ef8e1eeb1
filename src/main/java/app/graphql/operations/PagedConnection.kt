package app.graphql.operations

/**
 * Paged connection with untyped edges; any field may be absent from the response.
 */
data class PagedConnection(
    val pageInfo: PageInfo5?,
    val edges: List<Edge5?>?,
    val totalCount: Int?
) {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String =
        "PageLikedResource(pageInfo=${pageInfo}, edges=${edges}, totalCount=${totalCount})"
}
