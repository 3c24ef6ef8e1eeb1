/*
 * Describes a GraphQL query that fetches a mood gallery by its slug. serializeVariables writes the
 * slug as the single string variable, and adapter() parses the response through
 * MoodGalleriesAdapter into MoodGalleriesData. The document pulls in its fields through nested
 * fragments, so any change to those fragments changes which fields come back for the adapter to
 * read. Equality and hashing depend only on the slug.
 */
package app.graphql.operations

import app.graphql.adapter.MoodGalleriesAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class MoodDetailBySlugQuery(
  val slug: String,
) : Query<MoodGalleriesData> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): Adapter<MoodGalleriesData> = Adapters.obj(MoodGalleriesAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    // slug is a non-null Kotlin String and is declared String! in the document, so it goes through
    // the plain string adapter and is never written as null.
    writer.name("slug")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, slug)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MoodDetailBySlugQuery) return false
    return slug == other.slug
  }

  override fun hashCode(): Int = slug.hashCode()

  override fun toString(): String = "MoodDetailBySlugQuery(slug=$slug)"

  companion object {
    const val OPERATION_ID: String =
        "8c35a72a414c4b85c9073ee2596be0b43127b4e149021c509c979292b979d010"

    /**
     * The server field getMoodDetailBySlug is aliased to moodGalleries, which is the key the
     * response carries. createdBy is selected in both the card fragment and the extended fragment,
     * so GraphQL merges both selections into one createdBy object.
     */
    const val OPERATION_DOCUMENT: String =
        "query MoodDetailBySlug(\$slug: String!) { moodGalleries: getMoodDetailBySlug(slug: \$slug) { __typename ...GQLMoodGallery } }  fragment GQLPhotoLargeCover on Photo { id: legacyId width height notSafeForWork images(sizes: [34]) { webpUrl size } }  fragment GQLMoodGalleryCard on MoodGallery { id: legacyId canonicalPath cover { __typename ...GQLPhotoLargeCover } description isLikedByMe photosNumber title createdBy { id: legacyId isBlockedByMe } }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLMoodGalleryExtended on MoodGallery { archiveSince createdAt createdBy { __typename ...GQLCardUser } photosAddedSinceLastPublished }  fragment GQLMoodGallery on MoodGallery { __typename ...GQLMoodGalleryCard ...GQLMoodGalleryExtended }"

    const val OPERATION_NAME: String = "MoodDetailBySlug"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
