/*
 * Holds one photoLegacyId string together with a list of gallerylegacyIds strings.
 */
package app.graphql.operations

data class MyGalleryIdsOfPhoto(
	val gallerylegacyIds: List<String>,
	val photoLegacyId: String,
)
