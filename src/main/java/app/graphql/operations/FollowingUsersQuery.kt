/*
 * Describes the paged GraphQL request for the users a given user follows. It holds the fixed query
 * text, shows how its three variables become JSON, and names the adapter that parses the reply
 * into UserLookupData. The reply's GQLPagination block returns endCursor and hasNextPage, and the
 * cursor variable feeds the query's after argument. equals and hashCode cover the same three
 * variables, so two instances that ask for the same page compare equal.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.UserQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class FollowingUsersQuery(
  val userId: String,
  pageSize: Optional.Present<Int>,
  cursor: Optional<String?>
) : Query<UserLookupData> {
  /**
   * The constructor accepts only Optional.Present, so the Present check in serializeVariables
   * always passes and pageSize is always sent.
   */
  val pageSize: Optional<Int> = pageSize

  /**
   * cursor may be Optional.Absent, for example when no after position is wanted. In that case it
   * is left out of the variables entirely.
   */
  val cursor: Optional<String?> = cursor

  override fun id(): String = "59434b5dad531089b55b393e7438026688114bc7ad40624f0004b563ff7f8328"

  override fun name(): String = "FollowingUsers"

  /**
   * nodeByLegacyId can return any node type. Only the inline User fragment selects following, so a
   * non-User node yields just __typename.
   */
  override fun document(): String =
      "query FollowingUsers(\$userId: ID!, \$pageSize: Int, \$cursor: String) { user: nodeByLegacyId(legacyId: \$userId, resourceType: \"User\") { __typename ... on User { following { followingUsers(after: \$cursor, first: \$pageSize) { __typename ...GQLUserFollowingUsersList } } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLUserFollowingUsersList on UserConnectionOnUserFollowingUsers { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers } } }"

  override fun adapter(): Adapter<UserLookupData> = Adapters.responseAdapter(UserQueryAdapter,
      withDefaultValues = false)

  /**
   * Example: userId "42", pageSize Present(20) and cursor Absent give
   * {"userId":"42","pageSize":20}.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("userId")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value = userId)
    if (pageSize is Optional.Present) {
      writer.name("pageSize")
      Adapters.optional(Adapters.intAdapter).toJson(writer, customScalarAdapters, pageSize)
    }
    if (cursor is Optional.Present) {
      writer.name("cursor")
      Adapters.optional(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
    }
  }

  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    if (other !is FollowingUsersQuery) return false
    if (this.userId != other.userId) return false
    if (this.pageSize != other.pageSize) return false
    if (this.cursor != other.cursor) return false
    return true
  }

  /**
   * Combines the same fields that equals compares, multiplying by 31 at each step, so equal
   * queries hash alike.
   */
  override fun hashCode(): Int {
    var __hash = userId.hashCode()
    __hash = __hash * 31 + pageSize.hashCode()
    __hash = __hash * 31 + cursor.hashCode()
    return __hash
  }

  override fun toString(): String =
      "FollowingUsersQuery(userId=$userId, pageSize=$pageSize, cursor=$cursor)"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
