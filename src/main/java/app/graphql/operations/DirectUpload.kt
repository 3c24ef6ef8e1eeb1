/*
 * Pairs a response __typename with its GQLDirectUpload fragment data, also readable as
 * directUpload.
 */
package app.graphql.operations

import app.graphql.response.DirectUpload4

data class DirectUpload(
  val __typename: kotlin.String,
  val gQLDirectUpload: DirectUpload4,
) {
    val directUpload: DirectUpload4 get() = gQLDirectUpload
}
