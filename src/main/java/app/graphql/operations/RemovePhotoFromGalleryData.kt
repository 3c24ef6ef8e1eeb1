package app.graphql.operations

data class RemovePhotoFromGalleryData(
    val removePhotoFromGallery: RemovePhotoFromGalleryMutation,
) : app.graphql.C_2 {
    /**
     * Prints as Data, the GraphQL root name, not the class name.
     */
    override fun toString(): String = "Data(removePhotoFromGallery=$removePhotoFromGallery)"
}
