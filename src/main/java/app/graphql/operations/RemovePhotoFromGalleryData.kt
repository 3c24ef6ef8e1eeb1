/*
 * Mutation result root whose removePhotoFromGallery entry is non-null; toString prints it as
 * Data(removePhotoFromGallery=...).
 */
package app.graphql.operations

data class RemovePhotoFromGalleryData(
    val removePhotoFromGallery: RemovePhotoFromGalleryMutation,
) : com.apollographql.apollo3.api.Mutation.Data {
    override fun toString(): String = "Data(removePhotoFromGallery=$removePhotoFromGallery)"
}
