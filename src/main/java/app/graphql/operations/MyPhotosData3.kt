package app.graphql.operations

/**
 * myPhotos is null when nothing is returned.
 */
public data class MyPhotosData3(
  public val myPhotos: MyPhotos?,
) : app.graphql.C_2 {
  override fun toString(): String = "Data(myPhotos=$myPhotos)"
}
