/*
 * Pairs a GraphQL type name with a photo cover and exposes both under shorter property names.
 */
package app.graphql.response

data class PhotoInfo(
  val __typename: String,
  val gQLPhotoCover: PhotoCover3,
) {
    val typename: String get() = __typename
    val photoCover: PhotoCover3 get() = gQLPhotoCover
}
