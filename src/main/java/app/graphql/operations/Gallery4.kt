/*
 * Response object that pairs its GraphQL typename with the gallery fragment data.
 */
package app.graphql.operations

import app.graphql.operations.OnGallery as GalleryPhotosNode

data class Gallery4(
    val __typename: String,
    val onGallery: GalleryPhotosNode,
)
