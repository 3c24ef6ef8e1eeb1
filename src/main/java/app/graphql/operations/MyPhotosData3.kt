/*
 * Query result holding a nullable myPhotos field, which toString prints under the label Data.
 */
package app.graphql.operations

public data class MyPhotosData3(
  public val myPhotos: MyPhotos?,
) : com.apollographql.apollo3.api.Query.Data {
  override fun toString(): String = "Data(myPhotos=$myPhotos)"
}
