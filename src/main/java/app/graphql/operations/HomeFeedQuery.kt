/*
 * Builds the home feed query for the Apollo runtime. The constructor fixes the variables,
 * serializeVariables writes them as JSON and document() supplies the query text.
 * MyHomefeedQueryAdapter then parses the reply into MyHomefeedData. excludeNude is always written,
 * while the other three values are written only when they are Optional.Present. The document
 * passes pageSize to first and cursor to after, and selects pageInfo with hasNextPage and
 * endCursor.
 */
package app.graphql.operations

import app.graphql.adapter.MyHomefeedQueryAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class HomeFeedQuery(
  val excludeNude: Boolean,
  pageSize: Optional.Present<Int>,
  cursor: Optional<String?>,
  photoImageSizes: Optional.Present<List<Int>>
) : Query<MyHomefeedData> {
  /**
   * Stored under the wider Optional type, so the writer must check at runtime whether the value is a
   * present Optional.Present before sending it.
   */
  val pageSize: Optional<Int?> = pageSize

  /**
   * Unlike pageSize and photoImageSizes, which the constructor types as Optional.Present, cursor
   * may be Optional.Absent. Its key is then left out of the variables, so $cursor is unset and
   * after gets no value.
   */
  val cursor: Optional<String?> = cursor

  /**
   * Passed as the sizes argument of the GQLImageSizes fragment, so it decides which image sizes
   * every photo card in the feed carries. It is a list of non-null ints to match the declared
   * [Int!].
   */
  val photoImageSizes: Optional<List<Int>> = photoImageSizes

  override fun adapter(): Adapter<MyHomefeedData> = Adapters.obj(MyHomefeedQueryAdapter, false)

  /**
   * recommendations is fixed to false in the text rather than taken from a variable. Each feed
   * item's objects may be a photo, a gallery or a story, each read through its own card fragment,
   * and contentStreams branch again by stream type. Cover photos and avatars use sizes fixed in
   * the text, not photoImageSizes.
   */
  override fun document(): String =
      "query HomeFeed(\$excludeNude: Boolean!, \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!]) { myHomefeed: myHomefeeds(excludeNude: \$excludeNude, first: \$pageSize, after: \$cursor, recommendations: false) { __typename ...GQLHomeFeed } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCard on Photo { __typename id: legacyId width height isLikedByMe name notSafeForWork isQuestWinner privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLCardUser } }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLGalleryCard on Gallery { id: legacyId isLikedByMe name notSafeForWork editorsChoiceFlag privateToken galleryPrivacy: privacy publishedAt: lastPublishedAt publicSlug photos { totalCount } creator { __typename ...GQLCardUser } coverPhotos(excludeNude: true) { __typename ...GQLPhotoCover } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLStoryCard on Story { id: legacyId canonicalPath headline fullStory isLikedByMe notSafeForWork createdBy { __typename ...GQLCardUser } comments { commentsAndRepliesTotalCount } featureDate photoCoversInStory: photosInStory { photoInfo { __typename ...GQLPhotoCover } } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLFeedItem on Homefeed { createdAt eventId eventType objectType objects { __typename ...GQLPhotoCard ...GQLGalleryCard ...GQLStoryCard } }  fragment GQLHomeFeed on HomefeedConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLFeedItem } } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("excludeNude")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, this.excludeNude)
    // Optional variables are written only when present
    if (pageSize is Optional.Present) {
      val __pageSize = this.pageSize
      writer.name("pageSize")
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, __pageSize)
    }
    if (cursor is Optional.Present) {
      val __cursor = this.cursor
      writer.name("cursor")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, __cursor)
    }
    if (photoImageSizes is Optional.Present) {
      val __photoImageSizes = this.photoImageSizes
      writer.name("photoImageSizes")
      Adapters.present(Adapters.list(Adapters.IntAdapter)).toJson(writer, customScalarAdapters, __photoImageSizes)
    }
  }

  /**
   * Compares the Optional wrappers themselves. A query whose cursor is Optional.Absent is
   * therefore not equal to one whose cursor is Optional.Present(null), even though neither sends a
   * cursor string.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HomeFeedQuery) return false
    if (excludeNude != other.excludeNude) return false
    if (pageSize != other.pageSize) return false
    if (cursor != other.cursor) return false
    if (photoImageSizes != other.photoImageSizes) return false
    return true
  }

  override fun hashCode(): Int {
    var result = excludeNude.hashCode()
    result = 31 * result + pageSize.hashCode()
    result = 31 * result + cursor.hashCode()
    result = 31 * result + photoImageSizes.hashCode()
    return result
  }

  /**
   * A fixed identifier for this operation. It does not depend on the variables, so every instance
   * returns the same value.
   */
  override fun id(): String =
      "c40810ed13cf4f34b9f7002d3abf6257cf4a5caf04fc649c480a2ecb2b574e7a"

  override fun name(): String = "HomeFeed"

  override fun toString(): String = "HomeFeedQuery(excludeNude=$excludeNude, pageSize=$pageSize, cursor=$cursor, photoImageSizes=$photoImageSizes)"

  /**
   * The root field is named data and typed as the schema's Query root type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
