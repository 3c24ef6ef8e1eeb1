/*
 * Holds one gallery card's fields as fragment data, where only id is required; galleryId simply
 * returns id.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class MoodGalleryCard(
    val id:String,
    val canonicalPath:String?,
    val cover:PhotoCover2?,
    val description:String?,
    val isLikedByMe:Boolean?,
    val photosNumber:Int?,
    val title:String?,
    val createdBy:CreatedBy?
): Fragment.Data {
    val galleryId: String get() = id

    /**
     * The output is labelled GQLMoodGalleryCard rather than with the class name.
     */
    override fun toString(): String {
        return "GQLMoodGalleryCard(id=$id, canonicalPath=$canonicalPath, cover=$cover, description=$description" +
            ", isLikedByMe=$isLikedByMe, photosNumber=$photosNumber, title=$title, createdBy=$createdBy)"
    }
}
