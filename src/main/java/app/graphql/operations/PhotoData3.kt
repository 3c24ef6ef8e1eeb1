/*
 * Query response data wrapping a nullable photo, printed as Data(photo=...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

public data class PhotoData3(
  public val photo: PhotoData4?,
) : Query.Data {
  override fun toString(): String = "Data(photo=$photo)"
}
