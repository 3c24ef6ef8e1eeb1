package app.graphql.operations

import com.apollographql.apollo3.api.Operation.Data as C_2

/**
 * photos is null when the response carries no photos field or it is null.
 */
data class MyRecommendGalleriesData(
    val photos: PhotosData2?,
) : C_2 {
    override fun toString(): String = "Data(photos=$photos)"
}
