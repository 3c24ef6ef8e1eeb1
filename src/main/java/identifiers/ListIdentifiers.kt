/*
 * Derives feed-store keys for filtered lists.
 */
package identifiers

import com.ixnoto.core.rest.QueryMap

/** List identifiers (the feed store's keys) of filtered photo lists. */
object ListIdentifiers {
    /** The filter part of a list's key: its query parameters, e.g. "?only=Animals". */
    fun fromQueryMap(queryMap: QueryMap?): String =
        queryMap?.params?.entries?.joinToString("&", prefix = "?") { "${it.key}=${it.value}" } ?: ""

    /**
     * Plain concatenation; withFilter is the same operation.
     */
    fun append(identifier: String, suffix: String): String = identifier + suffix

    /** The same two under PhotosFragmentV2's names (filters.ListFilters). */
    fun filterKey(queryMap: QueryMap?): String = fromQueryMap(queryMap)

    fun withFilter(identifier: String, suffix: String): String = append(identifier, suffix)
}
