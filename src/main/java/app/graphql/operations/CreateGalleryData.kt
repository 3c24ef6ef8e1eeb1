package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

/**
 * Data of the CreateGallery operation: createGallery, as read by CreateGalleryAdapter.
 */
data class CreateGalleryData(
    val createGallery: CreateGallery,
) : Mutation.Data
