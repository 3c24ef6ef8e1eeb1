/*
 * Defines the GetStoryDetailById query. serializeVariables turns storyId and an optional list of
 * image sizes into the variables object. OPERATION_DOCUMENT fetches the story, aliased as story,
 * with the GQLStory fragment tree. StoryDataAdapter then parses the reply into StoryData. Apollo
 * reads id(), name(), document() and serializeVariables() when sending the request, and adapter()
 * when reading the response.
 */
package app.graphql.operations

import app.graphql.adapter.StoryDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField

data class GetStoryDetailByIdQuery(
  val storyId: String,
  val photoImageSizes: Optional<List<Int>?>,
) : Query<StoryData> {
  override fun id(): String = "4c713201d1c08ddd2263a07fa58007fbd06c4b776712727c978326a5ea327202"

  override fun name(): String = "GetStoryDetailById"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Each name written here must match a $variable in OPERATION_DOCUMENT; storyId is ID!, so it is
   * always written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("storyId")
    StringAdapter.toJson(writer, customScalarAdapters, storyId)
    // Optional.Absent leaves the key out entirely, while Optional.Present(null) writes an explicit
    // null; for example Present(listOf(200, 600)) writes "photoImageSizes":[200,600].
    if (photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      // list().nullable() mirrors the document type [Int!]: the list itself may be null, but its
      // items are non-null Int values.
      IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters, photoImageSizes)
    }
  }

  override fun adapter(): Adapter<StoryData> = StoryDataAdapter.obj()

  companion object {
    // photoImageSizes is read only by GQLImageSizes, which GQLPhotoCard spreads for each photo in
    // photosInStory; the avatar and cover image sizes are fixed in the text and do not follow the
    // variable.
    private const val OPERATION_DOCUMENT: String =
        "query GetStoryDetailById(${'$'}storyId: ID!, ${'$'}photoImageSizes: [Int!]) { story: getStoryDetailById(storyId: ${'$'}storyId) { __typename ...GQLStory } }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLStoryCard on Story { id: legacyId canonicalPath headline fullStory isLikedByMe notSafeForWork createdBy { __typename ...GQLCardUser } comments { commentsAndRepliesTotalCount } featureDate photoCoversInStory: photosInStory { photoInfo { __typename ...GQLPhotoCover } } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: ${'$'}photoImageSizes) { size webpUrl } }  fragment GQLPhotoCard on Photo { __typename id: legacyId width height isLikedByMe name notSafeForWork isQuestWinner privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLCardUser } }  fragment GQLStoryDetailsExtended on Story { createdAt viewCount storyPulse { highest } likedByUsers { totalCount } photosInStory { photoInfo { __typename ...GQLPhotoCard } } }  fragment GQLStory on Story { __typename ...GQLStoryCard ...GQLStoryDetailsExtended }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
