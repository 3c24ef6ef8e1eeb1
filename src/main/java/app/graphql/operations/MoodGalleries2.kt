/*
 * Holds an optional PhotosConnection and compares by it alone. toString uses the label
 * MoodGalleries, not the class name.
 */
package app.graphql.operations

class MoodGalleries2(
  val photos: PhotosConnection?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MoodGalleries2) return false
    if (photos != other.photos) return false
    return true
  }

  override fun hashCode(): Int = photos?.hashCode() ?: 0

  override fun toString(): String = "MoodGalleries(photos=$photos)"
}
