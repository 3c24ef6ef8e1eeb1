package app.graphql.operations

import app.graphql.adapter.GetUserBlockListAdapter

/**
 * Paged block list of the current user; both paging variables must be supplied as present values
 * by the constructor.
 */
public class GetUserBlockListQuery(
  pageSize: app.graphql.F_2<Int?>,
  cursor: app.graphql.F_2<String?>,
) : app.graphql.H_2<GetUserBlockListQueryData> {
  /**
   * Stored under the wider G_2 type, so c still checks for F_2 before writing.
   */
  public val pageSize: app.graphql.G_2<Int?> = pageSize
  public val cursor: app.graphql.G_2<String?> = cursor

  public override fun id(): String = "4bb7bcfb7e194a084de30ccfc58e28a5da324f33fd785d3e561d7282992b6e05"

  public override fun b(): String = "query GetUserBlockList(\$pageSize: Int, \$cursor: String) { getUserBlockList(after: \$cursor, first: \$pageSize) { __typename ...GQLUserBlockList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserBlockList on UserConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic } } }"

  public override fun name(): String = "GetUserBlockList"

  public override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
      // Because the constructor requires F_2, these checks always pass for instances built through
      // it.
      if(pageSize is app.graphql.F_2) {
          writer.a0("pageSize")
          u1.c_2.d(u1.c_2.h).B(writer, customScalarAdapters, pageSize)
      }
      if(cursor is app.graphql.F_2) {
          writer.a0("cursor")
          // The cursor should be the endCursor from the previous page's pageInfo.
          u1.c_2.d(u1.c_2.f).B(writer, customScalarAdapters, cursor)
      }
  }

  public override fun a(): P.e_2<GetUserBlockListQueryData> = u1.c_2.c(GetUserBlockListAdapter, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is GetUserBlockListQuery) return false
      if(pageSize != other.pageSize) return false
      if(cursor != other.cursor) return false
      return true
  }
  public override fun hashCode(): Int {
      // Example: pageSize hash 4 and cursor hash 5 give 4 * 31 + 5 = 129.
      return (pageSize.hashCode()) * 31 + cursor.hashCode()
  }
  public override fun toString(): String {
      return "GetUserBlockListQuery(pageSize=$pageSize, cursor=$cursor)"
  }
}
