package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Represents MyPhotosData object
 */
data class MyPhotosData(
    val myPhotos: MyPhotosData2?,
) : Query.Data {
    /**
     * The printed name is "Data", matching the other operation result classes.
     */
    override fun toString(): String = "Data(myPhotos=$myPhotos)"
}
