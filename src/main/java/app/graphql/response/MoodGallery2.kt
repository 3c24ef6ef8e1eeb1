/*
 * Fragment data that joins a typename with a MoodGalleryCard part and a MoodGallery3 part.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class MoodGallery2(val typename: String, val moodGalleryCard: MoodGalleryCard, val moodGalleryExtended: MoodGallery3) : Fragment.Data {
    override fun toString(): String =
        "GQLMoodGallery(__typename=$typename, gQLMoodGalleryCard=$moodGalleryCard, gQLMoodGalleryExtended=$moodGalleryExtended)"
}
