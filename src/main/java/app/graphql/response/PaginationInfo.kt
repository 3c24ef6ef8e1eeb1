/*
 * Pairs a __typename with a Pagination value. Equality needs both fields to match, and hashCode
 * computes 31 × typename hash + pagination hash.
 */
package app.graphql.response

class PaginationInfo(
  val typename: String,
  val pagination: Pagination
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaginationInfo) return false

    if (typename != other.typename) return false
    if (pagination != other.pagination) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + pagination.hashCode()
    return result
  }

  override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
