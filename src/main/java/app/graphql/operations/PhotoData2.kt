/*
 * Query response data wrapping a nullable photo.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class PhotoData2(
    val photo: Photo2?
) : Query.Data {
    override fun toString(): String = "Data(photo=$photo)"
}
