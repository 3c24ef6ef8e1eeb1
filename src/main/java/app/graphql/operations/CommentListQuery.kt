/*
 * Describes the CommentList GraphQL query, which fetches one page of comments for a photo looked
 * up by its legacy ID. An Apollo client reads the query text, the variable writer and the response
 * adapter from it. Variables go out through serializeVariables, and PhotoAdapter parses the JSON
 * reply into PhotoData2. Optional variables left Absent are not written at all, so the server
 * applies its own defaults for them.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.Operation.Data
import app.graphql.adapter.PhotoAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * photoId is the only required variable. The other three are Optional, and cursor may also be
 * Present(null) to send an explicit null.
 */
data class CommentListQuery(
    val includeAutoHide: Optional<Boolean>,
    val photoId: String,
    val pageSize: Optional<Int>,
    val cursor: Optional<String?>,
) : Query<PhotoData2> {
    override fun adapter(): ResponseAdapter<PhotoData2> = Adapters.responseAdapter(PhotoAdapter, false)

    /**
     * The photo is looked up through nodeByLegacyId with resourceType fixed to Photo, so comments
     * are read only when the node resolves to a Photo. pageSize and cursor map to first and after.
     * Each edge node carries the basic comment fields plus its replies through GQLCommentExtended.
     */
    override fun document(): String = "query CommentList(\$includeAutoHide: Boolean, \$photoId: ID!, \$pageSize: Int, \$cursor: String) { photo: nodeByLegacyId(legacyId: \$photoId, resourceType: \"Photo\") { __typename ... on Photo { comments(first: \$pageSize, after: \$cursor, includeAutoHide: \$includeAutoHide) { __typename ...GQLCommentsList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }  fragment GQLCommentExtended on Comment { replies { __typename ...GQLCommentBasic } }  fragment GQLCommentsList on CommentConnection { autoHideCommentsCount totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLCommentBasic ...GQLCommentExtended } } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // When the value is Absent, both the name and the value are skipped, because writing the
        // name alone would leave the JSON object malformed.
        if (includeAutoHide is Present) {
            writer.name("includeAutoHide")
            Adapters.present(
                Adapters.booleanAdapter,
            ).toJson(writer, customScalarAdapters, includeAutoHide)
        }
        // Written every time because the document declares photoId as ID!, and a request without
        // it would fail validation.
        writer.name("photoId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, photoId)
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.intAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        // With cursor = Present(null) the key is written with a JSON null through the nullable
        // string adapter. With Absent the key is left out entirely.
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
    }

    /**
     * Fixed identifier for this operation, which Apollo can send for persisted queries. Keep it in
     * step with document() if the query text is edited.
     */
    override fun id(): String = "8b169f103e52bdd5cb540e37d4c598ce9fcf267dd70d5ee2d5abfc56d1159933"

    override fun name(): String = "CommentList"

    /**
     * The compiled field tree starts from the schema's Query type, under the name data as in the
     * response.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
