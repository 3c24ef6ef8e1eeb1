/*
 * Holds a createPhoto result: its __typename and its CreatePhotoPayload fragment data.
 */
package app.graphql.operations

import app.graphql.response.CreatePhotoPayload

data class CreatePhoto(
  val __typename: String,
  val gQLCreatePhotoPayload: CreatePhotoPayload
)
