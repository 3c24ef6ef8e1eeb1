/*
 * Describes a mutation that posts a reply under a story comment. serializeVariables writes four
 * required strings, and AddCommentOnStoryCommentAdapter parses the result into
 * AddCommentOnStoryCommentData. The reply is selected through an inline fragment on
 * CommentPayLoad, so a payload of any other type carries only __typename.
 */
package app.graphql.operations

import app.graphql.adapter.AddCommentOnStoryCommentAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField

data class ReplyToStoryCommentMutation(
  val userLegacyId: kotlin.String,
  val photoLegacyId: kotlin.String,
  val commentLegacyId: kotlin.String,
  val commentContent: kotlin.String,
) : Mutation<AddCommentOnStoryCommentData> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * All four variables are non-null strings in the document, so each is always written, in
   * constructor order. The ID-typed variables are sent as plain JSON strings.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    val adapter = StringAdapter
    writer.name("userLegacyId")
    adapter.toJson(writer, customScalarAdapters, userLegacyId)
    writer.name("photoLegacyId")
    adapter.toJson(writer, customScalarAdapters, photoLegacyId)
    writer.name("commentLegacyId")
    adapter.toJson(writer, customScalarAdapters, commentLegacyId)
    writer.name("commentContent")
    adapter.toJson(writer, customScalarAdapters, commentContent)
  }

  override fun adapter(): Adapter<AddCommentOnStoryCommentData> {
    return AddCommentOnStoryCommentAdapter.obj()
  }

  companion object {
    const val OPERATION_NAME: kotlin.String = "ReplyToStoryComment"

    /**
     * The returned comment brings its creator through GQLUserBasic, plus captchaInfo with a
     * captcha image and a temporary comment id. Its id is aliased as strLegacyId, not id.
     */
    const val OPERATION_DOCUMENT: kotlin.String =
        "mutation ReplyToStoryComment(\$userLegacyId: ID!, \$photoLegacyId: ID!, \$commentLegacyId: ID!, \$commentContent: String!) { addCommentOnStoryComment(input: { userLegacyId: \$userLegacyId photoLegacyId: \$photoLegacyId commentLegacyId: \$commentLegacyId commentContent: \$commentContent } ) { __typename ... on CommentPayLoad { comment { __typename ...GQLCommentBasic } } } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }"

    const val OPERATION_ID: kotlin.String = "0633bb91a130742fd9963769a269847a7ab4c64a5072e40ea6f07853ee7fde33"
  }

  /**
   * Roots the compiled selection at data of the schema's Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
