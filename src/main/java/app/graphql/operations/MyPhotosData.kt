/*
 * Query response root that wraps the optional myPhotos result.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query
import app.graphql.operations.MyPhotosData2 as MyPhotos

/**
 * Represents MyPhotosData object
 */
data class MyPhotosData(
    val myPhotos: MyPhotos?,
) : Query.Data {
    /**
     * Prints as Data(...), not MyPhotosData(...).
     */
    override fun toString(): String = "Data(myPhotos=$myPhotos)"
}
