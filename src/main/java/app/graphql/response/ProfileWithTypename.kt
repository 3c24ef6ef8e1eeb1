package app.graphql.response

/**
 * Holds typename, photo, as read by FragmentWithTypenameAdapter.
 */
data class ProfileWithTypename(
    val typename: String,
    val photo: PhotoBasicWithLicensing,
)
