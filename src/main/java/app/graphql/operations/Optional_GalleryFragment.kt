package app.graphql.operations

import app.graphql.response.GalleryFragment

/**
 * Holds __typename, galleryFragment, as read by OptionalGalleryFragmentAdapter.
 */
data class Optional_GalleryFragment(
    val __typename: String?,
    val galleryFragment: GalleryFragment?,
)
