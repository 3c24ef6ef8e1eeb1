package app.graphql.operations

/**
 * Holds galleryLegacyIds, photoLegacyId, as read by GalleryPhotoLegacyIdsAdapter.
 */
data class GalleryIdsOfPhoto(
    val galleryLegacyIds: List<String>,
    val photoLegacyId: String,
) {
    val galleryIds: List<String> get() = galleryLegacyIds
}
