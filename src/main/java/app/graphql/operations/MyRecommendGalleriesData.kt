/*
 * Result holder whose photos may be null; toString prints it labelled Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Operation

data class MyRecommendGalleriesData(
    val photos: PhotosData2?,
) : Operation.Data {
    override fun toString(): String = "Data(photos=$photos)"
}
