package app.graphql.response

/**
 * Holds typename, gQLPhotoRelease, as read by TypenameAdapter3.
 */
data class ModelRelease3(
    val typename: String,
    val gQLPhotoRelease: PhotoRelease,
)
