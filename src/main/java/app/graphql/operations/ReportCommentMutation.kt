/*
 * Describes the ReportComment mutation, which flags a comment. It sends one required
 * FlagCommentInput variable and asks back only clientMutationId. Apollo sends document() with the
 * variables that serializeVariables writes, then decodes the reply through FlagCommentAdapter into
 * FlagCommentData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.FlagCommentAdapter
import com.ixnoto.core.graphql.type.FlagCommentInput
import com.ixnoto.core.graphql.type.adapter.FlagCommentInput_InputAdapter
import com.apollographql.apollo3.api.CompiledField

data class ReportCommentMutation(
        val flagCommentInput: FlagCommentInput
) : Mutation<FlagCommentData> {
    override fun id(): String = "5276477581c36fe347e6c8d4678d63681e1e3b5e50f783dad4ff81790d0ecbbc"

    override fun name(): String = "ReportComment"

    override fun document(): String = "mutation ReportComment(\$flagCommentInput: FlagCommentInput!) { flagComment(input: \$flagCommentInput) { clientMutationId } }"

    override fun adapter(): ResponseAdapter<FlagCommentData> = Adapters.obj(FlagCommentAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key must equal the $flagCommentInput variable name in document(). A mismatch leaves
        // the required variable unset, and the server rejects the request.
        writer.name("flagCommentInput")
        Adapters.obj(FlagCommentInput_InputAdapter, false).toJson(writer, customScalarAdapters, flagCommentInput)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
