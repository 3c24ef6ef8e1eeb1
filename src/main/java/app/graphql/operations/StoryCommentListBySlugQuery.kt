/*
 * Describes a query that finds a story by slug and fetches one page of its comments, with each
 * comment's creator, replies and captcha data, plus page info and counts. The caller gives a slug
 * and an optional page size and cursor. serializeVariables writes these into the request, and
 * adapter() turns the response into StoryData4 through StoryAdapter4. To get the next page, pass
 * the endCursor from the previous response as cursor.
 */
package app.graphql.operations

import app.graphql.adapter.StoryAdapter4
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class StoryCommentListBySlugQuery(
    val slug: String,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
) : Query<StoryData4> {
    override fun id(): String = "b14598c9c95cd95519b04eae403e0e9ed896eb69117c2417a8abbb48bd08b3e6"

    override fun name(): String = "StoryCommentListBySlug"

    /**
     * The story field is an alias for getStoryDetailBySlug, and comments are selected only when
     * the result is a Story. The fragments that follow the operation go in the same string, and
     * StoryAdapter4 expects exactly these selections.
     */
    override fun document(): String =
        "query StoryCommentListBySlug(\$slug: String!, \$pageSize: Int, \$cursor: String) { story: getStoryDetailBySlug(slug: \$slug) { __typename ... on Story { comments(first: \$pageSize, after: \$cursor) { __typename ...GQLCommentsList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }  fragment GQLCommentExtended on Comment { replies { __typename ...GQLCommentBasic } }  fragment GQLCommentsList on CommentConnection { autoHideCommentsCount totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLCommentBasic ...GQLCommentExtended } } }"

    override fun adapter(): Adapter<StoryData4> = Adapters.obj(StoryAdapter4, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The slug is required, so it is always written and comes first.
        writer.name("slug")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, slug)
        // An Absent pageSize or cursor is left out so the server applies its own default, while
        // Present(null) sends an explicit null. For example, the first page passes cursor as
        // Absent, and the second passes Present with the first page's endCursor.
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
