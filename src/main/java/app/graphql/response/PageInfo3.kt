/*
 * Pairs a type name with a Pagination value, printed with GraphQL-style labels.
 */
package app.graphql.response

data class PageInfo3(
    val typename: String,
    val pagination: Pagination
) {
    override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
