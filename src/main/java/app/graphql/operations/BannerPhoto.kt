/*
 * Holds a photo's GraphQL __typename alongside its GQLPhotoBasic fragment data.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotoBasic as PhotoBasic

data class BannerPhoto(
  val __typename: String,
  val gQLPhotoBasic: PhotoBasic,
)
