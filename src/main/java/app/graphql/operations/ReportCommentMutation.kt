package app.graphql.operations

import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Mutation
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonWriter
import app.graphql.operations.adapter.ReportCommentMutation_ResponseAdapter
import com.ixnoto.core.graphql.type.FlagCommentInput
import com.ixnoto.core.graphql.type.adapter.FlagCommentInput_InputAdapter

/**
 * Reports a comment; the whole FlagCommentInput goes as one object variable.
 */
data class ReportCommentMutation(
        val flagCommentInput: FlagCommentInput
) : Mutation {
    override fun id(): String = "5276477581c36fe347e6c8d4678d63681e1e3b5e50f783dad4ff81790d0ecbbc"

    override fun name(): String = "ReportComment"

    /**
     * Only clientMutationId is selected, so the result confirms the call and nothing more.
     */
    override fun document(): String = "mutation ReportComment(\$flagCommentInput: FlagCommentInput!) { flagComment(input: \$flagCommentInput) { clientMutationId } }"

    override fun responseFields(): ResponseAdapter = Adapters.obj(ReportCommentMutation_ResponseAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("flagCommentInput")
        // The input adapter writes every field of flagCommentInput as a nested JSON object.
        Adapters.obj(FlagCommentInput_InputAdapter, false).toJson(writer, customScalarAdapters, flagCommentInput)
    }
}
