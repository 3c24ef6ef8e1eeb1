/*
 * Fragment data with archiveSince and createdAt strings, the creator, and a count of photos added
 * since the last publish; every field may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class MoodGallery3(
  val archiveSince: String?,
  val createdAt: String?,
  val createdBy: CreatedBy2?,
  val photosAddedSinceLastPublished: Int?
) : ResponseData {
  override fun toString(): String =
      "GQLMoodGalleryExtended(archiveSince=$archiveSince, createdAt=$createdAt, createdBy=$createdBy, " +
          "photosAddedSinceLastPublished=$photosAddedSinceLastPublished)"
}
