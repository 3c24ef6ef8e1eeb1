/*
 * Describes the query that fetches one page of a story's comments by story id, for the GraphQL
 * client to send and parse. The document selects the comment list with its pagination, user and
 * reply fragments. serializeVariables fills the document's three variables, and the response is
 * read into StoryData4 through StoryAdapter4. id, name and document must stay in step, because the
 * id is derived from the document text.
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

/**
 * Pages through a story's comments, looked up by id; the same selection as
 * [StoryCommentListBySlugQuery], so it is read by the same adapter.
 */
data class StoryCommentListByIdQuery(
    val storyId: String,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
) : Query<StoryData4> {
    /** sha256 of [document], Apollo's default operation id. */
    override fun id(): String = "9306f2eaf16512fa0d225e9937a6e7d67d3995d61da4778c3ed90cd3d6b98d66"

    /**
     * This must match the operation name inside document.
     */
    override fun name(): String = "StoryCommentListById"

    /**
     * The result is aliased to story from getStoryDetailById, and comments are read only when that
     * node is a Story. pageSize and cursor feed first and after, so the next page passes the
     * previous page's endCursor.
     */
    override fun document(): String =
        "query StoryCommentListById(\$storyId: ID!, \$pageSize: Int, \$cursor: String) { story: getStoryDetailById(storyId: \$storyId) { __typename ... on Story { comments(first: \$pageSize, after: \$cursor) { __typename ...GQLCommentsList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }  fragment GQLCommentExtended on Comment { replies { __typename ...GQLCommentBasic } }  fragment GQLCommentsList on CommentConnection { autoHideCommentsCount totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLCommentBasic ...GQLCommentExtended } } }"

    /**
     * StoryAdapter4 must read the same selection as this document, or parsing breaks.
     */
    override fun adapter(): Adapter<StoryData4> = Adapters.obj(StoryAdapter4, false)

    /**
     * storyId is always written, but the optional variables are written only when they are
     * Present.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("storyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, storyId)
        // An Absent pageSize leaves the variable out, while Present(null) writes an explicit null.
        // For example, Present(20) with an Absent cursor writes storyId and pageSize 20 only.
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
    }

    /**
     * The root is typed as the schema's Query under the name data.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
