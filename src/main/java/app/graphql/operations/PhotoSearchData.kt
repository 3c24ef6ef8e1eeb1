/*
 * Query data wrapper that holds a nullable PhotoSearch; toString prints it under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class PhotoSearchData(
    val photoSearch: PhotoSearch?,
) : Data {
    override fun toString(): String =
        "Data(photoSearch=${photoSearch})"
}
