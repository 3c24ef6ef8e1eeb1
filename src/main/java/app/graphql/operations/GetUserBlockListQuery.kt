/*
 * Describes a query that returns one page of getUserBlockList, with no user-id variable.
 * serializeVariables sends the page size and cursor, and GetUserBlockListAdapter decodes the reply
 * into GetUserBlockListData. Equality and hashing cover both variables, so queries for different
 * pages are distinct.
 */
package app.graphql.operations

import app.graphql.adapter.GetUserBlockListAdapter
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Both parameters must be Present. A caller can request a first page by passing Present(null) as
 * the cursor, which sends cursor: null.
 */
public class GetUserBlockListQuery(
  pageSize: Present<Int?>,
  cursor: Present<String?>,
) : Query<GetUserBlockListData> {
  public val pageSize: Optional<Int?> = pageSize
  public val cursor: Optional<String?> = cursor

  public override fun id(): String = "4bb7bcfb7e194a084de30ccfc58e28a5da324f33fd785d3e561d7282992b6e05"

  /**
   * Each node carries only the GQLUserBasic fields, without the follower counts that the
   * followed-by query adds.
   */
  public override fun document(): String = "query GetUserBlockList(\$pageSize: Int, \$cursor: String) { getUserBlockList(after: \$cursor, first: \$pageSize) { __typename ...GQLUserBlockList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserBlockList on UserConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic } } }"

  public override fun name(): String = "GetUserBlockList"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      // Each variable is written only when it is Present. Because the constructor requires
      // Present, both keys appear in every request.
      if(pageSize is Present) {
          writer.name("pageSize")
          Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
      }
      if(cursor is Present) {
          writer.name("cursor")
          Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
      }
  }

  public override fun adapter(): Adapter<GetUserBlockListData> = Adapters.obj(GetUserBlockListAdapter, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is GetUserBlockListQuery) return false
      if(pageSize != other.pageSize) return false
      if(cursor != other.cursor) return false
      return true
  }
  public override fun hashCode(): Int {
      // For example, a pageSize hash of 5 and a cursor hash of 7 give 5 × 31 + 7 = 162.
      return (pageSize.hashCode()) * 31 + cursor.hashCode()
  }
  public override fun toString(): String {
      return "GetUserBlockListQuery(pageSize=$pageSize, cursor=$cursor)"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
