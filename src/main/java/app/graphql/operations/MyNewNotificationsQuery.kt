package app.graphql.operations

import app.graphql.adapter.MyNotificationsAdapter
import helpers.CodegenHelpers

/**
 * Paged notifications query; each variable may be absent, in which case it is left out of the
 * request.
 */
class MyNewNotificationsQuery(
  photoImageSizes: app.graphql.F_2,
  pageSize: app.graphql.F_2,
  cursor: app.graphql.G_2
) : app.graphql.H_2 {
  /**
   * Kept as the wider G_2 type so that a caller-supplied absent value stays distinguishable from a
   * given one.
   */
  val photoImageSizes: app.graphql.G_2 = photoImageSizes

  val pageSize: app.graphql.G_2 = pageSize

  val cursor: app.graphql.G_2 = cursor

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun b(): String = OPERATION_DOCUMENT

  override fun a(): P.e_2 = u1.c_2.c(MyNotificationsAdapter, false)

  // Only variables that were explicitly given are written
  override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    // The image sizes feed the GQLImageSizes fragment; when omitted, images(sizes:) receives no
    // value from the request.
    if (photoImageSizes is app.graphql.F_2) {
      writer.a0("photoImageSizes")
      CodegenHelpers.optionalListAdapter(u1.c_2.b).B(writer, customScalarAdapters, photoImageSizes)
    }
    // pageSize maps to first and cursor to after, so passing the previous endCursor fetches the
    // next page.
    if (pageSize is app.graphql.F_2) {
      writer.a0("pageSize")
      u1.c_2.d(u1.c_2.h).B(writer, customScalarAdapters, pageSize)
    }
    if (cursor is app.graphql.F_2) {
      writer.a0("cursor")
      u1.c_2.d(u1.c_2.f).B(writer, customScalarAdapters, cursor)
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
    var result = photoImageSizes.hashCode()
    result = 31 * result + pageSize.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String = "MyNewNotificationsQuery(photoImageSizes=$photoImageSizes, pageSize=$pageSize, cursor=$cursor)"

  companion object {
    /**
     * Must stay in step with OPERATION_DOCUMENT; changing the document text without updating the
     * id breaks id-based lookup on the server.
     */
    const val OPERATION_ID = "02f454070b45307de61628613c0bc7c07b2133905f3b6a100a43863207591549"

    val OPERATION_NAME: String = "myNewNotifications"

    /**
     * The document repeats every fragment it spreads, including ones reached only through other
     * fragments, such as GQLContentStream from GQLPhotoBasic.
     */
    val OPERATION_DOCUMENT: String = "query myNewNotifications(\$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String) { myNotifications(first: \$pageSize, after: \$cursor) { pageInfo { __typename ...GQLPagination } edges { cursor node { id legacyId createdAt type content links headers { __typename ...GQLUserBasic ... on NotificationIcon { src } } extras { __typename ...GQLPhotoBasic ... on FollowInteraction { legacyId isFollowedByMe } } read createdAt } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"
  }
}
