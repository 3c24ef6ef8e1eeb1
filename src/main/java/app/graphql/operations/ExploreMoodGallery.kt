/*
 * Carries a __typename with a MoodGalleryList, and also exposes that list under the shorter name
 * moodGalleryList.
 */
package app.graphql.operations

import app.graphql.response.MoodGalleryList

public data class ExploreMoodGallery(
  public val __typename: String,
  public val gQLMoodGalleryList: MoodGalleryList,
) {
    val moodGalleryList: MoodGalleryList get() = gQLMoodGalleryList
}
