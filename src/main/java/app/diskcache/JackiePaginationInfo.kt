/*
 * Mutable page info: current and next page of any type, plus item total.
 */
package app.diskcache

data class JackiePaginationInfo(
    var currentPage: Any? = null,
    var nextPage: Any? = null,
    var totalItems: Int? = null
)
