/*
 * Carries a page-info object's __typename together with its Pagination fragment data. Both fields
 * take part in equality, and hashCode mixes them as 31 * typename hash + pagination hash, so equal
 * objects give equal hashes.
 */
package app.graphql.operations

import app.graphql.response.Pagination

class PageInfo3(
    val typename: String,
    val pagination: Pagination,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageInfo3) return false
        val otherPageInfo = other
        if (typename != otherPageInfo.typename) return false
        if (pagination != otherPageInfo.pagination) return false
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + pagination.hashCode()
        return result
    }

    override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
