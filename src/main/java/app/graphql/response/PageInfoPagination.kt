/*
 * Pairs a typename with PageInfo3 pagination data and a PageInfo-labelled toString.
 */
package app.graphql.response

data class PageInfoPagination(val typename: String, val pagination: PageInfo3) {
    override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
