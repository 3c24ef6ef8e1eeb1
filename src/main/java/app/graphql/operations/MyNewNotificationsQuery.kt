/*
 * Defines the paged notifications query for an Apollo client: the three constructor arguments
 * become GraphQL variables, serializeVariables writes the present ones, and MyNotificationsAdapter
 * decodes the reply into NotificationsData. Paging is cursor based, with pageSize sent as first
 * and cursor as after. The next page is fetched by building a new query whose cursor is the
 * endCursor from the previous reply's pageInfo, and hasNextPage tells whether more pages remain.
 * photoImageSizes is used only by the image sizes fragment to choose which photo sizes come back.
 * Equality and hashing cover all three variables, so queries with different cursors are distinct.
 */
package app.graphql.operations

import app.graphql.adapter.MyNotificationsAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class MyNewNotificationsQuery(
  photoImageSizes: Present<List<Int>?>,
  pageSize: Present<Int?>,
  cursor: Optional<String?>
) : Query<NotificationsData> {
  val photoImageSizes: Optional<List<Int>?> = photoImageSizes

  val pageSize: Optional<Int?> = pageSize

  val cursor: Optional<String?> = cursor

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun adapter(): Adapter<NotificationsData> = Adapters.obj(MyNotificationsAdapter, false)

  // Only variables that were explicitly given are written
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (photoImageSizes is Present) {
      writer.name("photoImageSizes")
      // Present wraps a nullable list, so an explicit null is written as JSON null rather than
      // skipped.
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
    }
    if (pageSize is Present) {
      writer.name("pageSize")
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
    }
    if (cursor is Present) {
      writer.name("cursor")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MyNewNotificationsQuery) return false

    if (photoImageSizes != other.photoImageSizes) return false
    if (pageSize != other.pageSize) return false
    if (cursor != other.cursor) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the three hashes as (h1*31 + h2)*31 + h3; for example, hashes 1, 2 and 3 give 1026.
    var result = photoImageSizes.hashCode()
    result = 31 * result + pageSize.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String = "MyNewNotificationsQuery(photoImageSizes=$photoImageSizes, pageSize=$pageSize, cursor=$cursor)"

  companion object {
    const val OPERATION_ID = "02f454070b45307de61628613c0bc7c07b2133905f3b6a100a43863207591549"

    val OPERATION_NAME: String = "myNewNotifications"

    /**
     * Edge nodes carry headers that are either a user or a NotificationIcon with src, and extras
     * that are either a photo or a FollowInteraction.
     */
    val OPERATION_DOCUMENT: String = "query myNewNotifications(\$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String) { myNotifications(first: \$pageSize, after: \$cursor) { pageInfo { __typename ...GQLPagination } edges { cursor node { id legacyId createdAt type content links headers { __typename ...GQLUserBasic ... on NotificationIcon { src } } extras { __typename ...GQLPhotoBasic ... on FollowInteraction { legacyId isFollowedByMe } } read createdAt } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
