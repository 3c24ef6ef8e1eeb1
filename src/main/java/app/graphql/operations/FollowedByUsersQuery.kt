/*
 * Describes a query that looks up a user by legacy id and returns one page of the users following
 * that user. Callers pass userId, a page size and an optional cursor; serializeVariables writes
 * them as JSON, and adapter() decodes the reply into UserData. Each page comes back with pageInfo
 * (hasNextPage, endCursor, startCursor), which supplies the cursor for a later instance.
 */
package app.graphql.operations

import app.graphql.adapter.UserDataAdapter2
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public class FollowedByUsersQuery(
  public val userId: String,
  pageSize: Present<Int?>,
  public val cursor: Optional<String?>,
) : Query<UserData> {
  /**
   * Declared as Optional to match cursor's type, but it always holds the Present value given to
   * the constructor.
   */
  public val pageSize: Optional<Int?> = pageSize

  public override fun id(): String = "efda36e821a5d7298bc572d7b12b9ad450a3a2652310e5193422ef40d754958f"

  /**
   * nodeByLegacyId is aliased to user and narrowed by an inline fragment on User, so a node of
   * another type carries no followedBy data. $cursor feeds after and $pageSize feeds first.
   */
  public override fun document(): String = "query FollowedByUsers(\$userId: ID!, \$pageSize: Int, \$cursor: String) { user: nodeByLegacyId(legacyId: \$userId, resourceType: \"User\") { __typename ... on User { followedBy { followedByUsers(after: \$cursor, first: \$pageSize) { __typename ...GQLUserFollowedByUsersList } } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLUserFollowedByUsersList on UserConnectionOnUserFollowedByUsers { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers } } }"

  public override fun name(): String = "FollowedByUsers"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      writer.name("userId")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, userId)
      if(pageSize is Present) {
          writer.name("pageSize")
          Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
      }
      // cursor can be Absent, and then the key is left out entirely. This differs from
      // Present(null), which writes cursor: null.
      if(cursor is Present) {
          writer.name("cursor")
          Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
      }
  }

  public override fun adapter(): Adapter<UserData> = Adapters.obj(UserDataAdapter2, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is FollowedByUsersQuery) return false
      if(userId != other.userId) return false
      if(pageSize != other.pageSize) return false
      if(cursor != other.cursor) return false
      return true
  }
  public override fun hashCode(): Int {
      // For example, field hashes 1, 2 and 3 give (1 × 31 + 2) × 31 + 3 = 1026.
      return ((userId.hashCode()) * 31 + pageSize.hashCode()) * 31 + cursor.hashCode()
  }
  public override fun toString(): String {
      return "FollowedByUsersQuery(userId=$userId, pageSize=$pageSize, cursor=$cursor)"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
