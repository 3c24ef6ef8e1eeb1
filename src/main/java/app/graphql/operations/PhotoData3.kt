package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data as C_2

/**
 * The photo is nullable, so a missing result still builds this object.
 */
public data class PhotoData3(
  public val photo: PhotoData4?,
) : C_2 {
  override fun toString(): String = "Data(photo=$photo)"
}
