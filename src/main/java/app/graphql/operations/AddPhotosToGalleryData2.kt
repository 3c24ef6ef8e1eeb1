/*
 * Wraps the addPhotosToGallery mutation result as response data, printed under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class AddPhotosToGalleryData2(
    val addPhotosToGallery: AddPhotosToGalleryData
) : Mutation.Data {
    override fun toString(): String = "Data(addPhotosToGallery=$addPhotosToGallery)"
}
