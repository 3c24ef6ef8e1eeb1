/*
 * Describes one paged GraphQL query for a user's photos. The constructor holds the variables,
 * document() supplies the query text with its fragments, serializeVariables() writes the variables
 * as JSON, and adapter() parses the reply into UserPhotosByUserIdQueryData. The paging and
 * image-size variables are sent only when set, while userId, privacy, excludeNude and
 * licensingStatus are always sent.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.UserPhotosByUserIdQueryAdapters
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

data class UserPhotosByUserIdQuery(
  val userId: String,
  val pageSize: Optional<Int?>,
  val cursor: Optional<String?>,
  val photoImageSizes: Optional<List<Int>?>,
  val privacy: PhotoPrivacy,
  val excludeNude: Boolean,
  val licensingStatus: Boolean,
) : Query<UserPhotosByUserIdQueryData> {
  /**
   * Response parsing is delegated entirely to UserPhotosByUserIdQueryAdapters; this class holds no
   * parsing logic of its own.
   */
  override fun adapter(): ResponseAdapter<UserPhotosByUserIdQueryData> =
      Adapters.obj(UserPhotosByUserIdQueryAdapters, false)

  /**
   * Each ${'$'} yields a literal dollar sign, so Kotlin does not treat $userId and the other
   * variables as string templates. The user is looked up through nodeByLegacyId with resourceType
   * "User". Photos are selected only under the User type condition, so a node of any other type
   * carries no photos.
   */
  override fun document(): String =
      "query UserPhotosByUserId(${'$'}userId: ID!, ${'$'}pageSize: Int, ${'$'}cursor: String, ${'$'}photoImageSizes: [Int!], ${'$'}privacy: PhotoPrivacy!, ${'$'}excludeNude: Boolean!, ${'$'}licensingStatus: Boolean!) { user: nodeByLegacyId(legacyId: ${'$'}userId, resourceType: \"User\") { __typename ... on User { photos(privacy: ${'$'}privacy, excludeNude: ${'$'}excludeNude, after: ${'$'}cursor, first: ${'$'}pageSize) { __typename ...GQLPhotosList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: ${'$'}photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: ${'$'}licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"

  /**
   * Returns a fixed identifier string; it is not computed from document() here.
   */
  override fun id(): String = "73780584c94641d01e4b761f584968d0a469bc7834f5bc0acc1d912be831e04d"

  override fun name(): String = "UserPhotosByUserId"

  /**
   * Each name is written before its value, so the caller must already have opened the JSON object
   * that receives these pairs. Required variables are written unconditionally, in declaration
   * order.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("userId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.userId)
    // Optional variables are only written when present
    if (this.pageSize is Optional.Present) {
      writer.name("pageSize")
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, this.pageSize)
    }
    if (this.cursor is Optional.Present) {
      writer.name("cursor")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, this.cursor)
    }
    if (this.photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter)))
          .toJson(writer, customScalarAdapters, this.photoImageSizes)
    }
    writer.name("privacy")
    PhotoPrivacy_ResponseAdapter.toJson(writer, customScalarAdapters, this.privacy)
    writer.name("excludeNude")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, this.excludeNude)
    writer.name("licensingStatus")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, this.licensingStatus)
  }

  /**
   * The labelled this refers to the query, not to the StringBuilder receiver of buildString.
   * Optional values print in their wrapper form.
   */
  override fun toString(): String {
    return buildString {
      append("UserPhotosByUserIdQuery(")
      append("userId=${this@UserPhotosByUserIdQuery.userId}, ")
      append("pageSize=${this@UserPhotosByUserIdQuery.pageSize}, ")
      append("cursor=${this@UserPhotosByUserIdQuery.cursor}, ")
      append("photoImageSizes=${this@UserPhotosByUserIdQuery.photoImageSizes}, ")
      append("privacy=${this@UserPhotosByUserIdQuery.privacy}, ")
      append("excludeNude=${this@UserPhotosByUserIdQuery.excludeNude}, ")
      append("licensingStatus=${this@UserPhotosByUserIdQuery.licensingStatus}")
      append(")")
    }
  }

  /**
   * Root of the compiled selection: a field named data, typed as the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
