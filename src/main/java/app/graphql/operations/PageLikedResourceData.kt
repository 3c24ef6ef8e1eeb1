/*
 * Wraps the nullable liked-resource page as Apollo query data, and toString prints it under the
 * Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class PageLikedResourceData(
    val pageLikedResource: PageLikedResource?,
) : Data {
    override fun toString(): String = "Data(pageLikedResource=$pageLikedResource)"
}
