/*
 * Describes the ReplyToComment mutation, which adds a comment under an existing comment on a
 * photo. serializeVariables writes all four required string variables every time, in declaration
 * order. AddCommentOnCommentAdapter parses the reply into AddCommentOnCommentData. The new comment
 * comes back with the GQLCommentBasic fields, including its creator's GQLUserBasic data.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.AddCommentOnCommentAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Each ID is held as a String and sent through the plain string adapter, matching the ID!
 * variables declared in the document.
 */
data class ReplyToCommentMutation(
    val userLegacyId: String,
    val photoLegacyId: String,
    val commentLegacyId: String,
    val commentContent: String,
) : Mutation<AddCommentOnCommentData> {
    override fun adapter(): ResponseAdapter<AddCommentOnCommentData> = Adapters.responseAdapter(AddCommentOnCommentAdapter, false)

    /**
     * The input object is built inline in the text from the four variables. The comment is read
     * only when the payload resolves to CommentPayLoad, so any other payload type yields no
     * comment fields.
     */
    override fun document(): String = "mutation ReplyToComment(\$userLegacyId: ID!, \$photoLegacyId: ID!, \$commentLegacyId: ID!, \$commentContent: String!) { addCommentOnComment(input: { userLegacyId: \$userLegacyId photoLegacyId: \$photoLegacyId commentLegacyId: \$commentLegacyId commentContent: \$commentContent } ) { __typename ... on CommentPayLoad { comment { __typename ...GQLCommentBasic } } } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // There are no Optional checks here, because every variable is declared ID! or String! and
        // must be sent.
        writer.name("userLegacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, userLegacyId)
        writer.name("photoLegacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, photoLegacyId)
        writer.name("commentLegacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, commentLegacyId)
        writer.name("commentContent")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, commentContent)
    }

    /**
     * Fixed operation identifier. Keep it in step with document() if the mutation text is edited.
     */
    override fun id(): String = "929f88e685cbbd612acfce7ee12b145f2bc12a3551bb324a37613c32d8e5bbaa"

    override fun name(): String = "ReplyToComment"

    /**
     * The root uses the schema's Mutation type rather than Query, matching the operation kind.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
