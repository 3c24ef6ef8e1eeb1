/*
 * Describes one GraphQL mutation that adds a comment to a story. The three constructor values
 * become the operation's variables, and document() holds the query text sent to the server. An
 * Apollo client writes the variables through serializeVariables and then reads the reply into
 * AddCommentOnStoryData with the adapter from adapter(). id() and name() identify the operation.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.AddCommentOnStoryAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class AddStoryCommentMutation(
    val userLegacyId: String,
    val photoLegacyId: String,
    val commentContent: String,
) : Mutation<AddCommentOnStoryData> {
    /**
     * Returns the same constant identifier on every call, whatever the variable values are.
     */
    override fun id(): String {
        return "223df5bfc5ffee7a2cc60e12f797b1c3b047280261cbdcce00447244c47c9af2"
    }

    override fun name(): String {
        return "AddStoryComment"
    }

    /**
     * The new comment is selected only when the payload is a CommentPayLoad. The text carries the
     * GQLCommentBasic and GQLUserBasic fragments it spreads. Each ${'$'} writes a literal dollar
     * sign, which marks a GraphQL variable.
     */
    override fun document(): String {
        return "mutation AddStoryComment(${'$'}userLegacyId: ID!, ${'$'}photoLegacyId: ID!, ${'$'}commentContent: String!) { addCommentOnStory(input: { userLegacyId: ${'$'}userLegacyId photoLegacyId: ${'$'}photoLegacyId commentContent: ${'$'}commentContent } ) { __typename ... on CommentPayLoad { comment { __typename ...GQLCommentBasic } } } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }"
    }

    /**
     * Reads the reply through AddCommentOnStoryAdapter into AddCommentOnStoryData.
     */
    override fun adapter(): ResponseAdapter<AddCommentOnStoryData> {
        return Adapters.responseAdapter(AddCommentOnStoryAdapter, false)
    }

    /**
     * Writes the three variables as JSON strings under the names the document declares. Each one
     * is required there (ID! or String!), so all three are written every time.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("userLegacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, userLegacyId)
        writer.name("photoLegacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, photoLegacyId)
        writer.name("commentContent")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, commentContent)
    }

    /**
     * Root field named data, typed as the schema's Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
