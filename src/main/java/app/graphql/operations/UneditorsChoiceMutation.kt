/*
 * Describes the UneditorsChoice mutation: its name, fixed id, query text, response adapter and
 * root field. When the client sends the request, serializeVariables writes the optional input
 * variable. The response is parsed into EditorsChoiceData by UneditorsChoiceAdapter.
 */
package app.graphql.operations

import app.graphql.adapter.UneditorsChoiceAdapter
import com.ixnoto.core.graphql.type.UneditorsChoiceInput
import com.ixnoto.core.graphql.type.adapter.UneditorsChoiceInput_InputAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UneditorsChoiceMutation (
    val input: Optional<UneditorsChoiceInput?>
    
): Mutation<EditorsChoiceData> {
    override fun name(): String = "UneditorsChoice"

    /**
     * The id is a constant string returned as is, not computed from document().
     */
    override fun id(): String = "16e27a32fe44fb70fd8706bb178a8a7d0321d60e33cafba741bfc4e92fcb58c0"

    /**
     * The query text declares $input as nullable and requests only clientMutationId from the
     * result.
     */
    override fun document(): String = "mutation UneditorsChoice(\$input: UneditorsChoiceInput) { uneditorsChoice(input: \$input) { clientMutationId } }"

    override fun adapter(): Adapter<EditorsChoiceData> = Adapters.obj(UneditorsChoiceAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // the variable is written only when a value is present
        if (input is Present) {
            writer.name("input")
            
// input is passed as the whole Optional rather than its value, so the outermost adapter in the
// chain is the one built by Adapters.present.
Adapters.present(Adapters.nullable(Adapters.obj(UneditorsChoiceInput_InputAdapter, false))).toJson(writer, customScalarAdapters, input)
        }
        }

    /**
     * The root field is named data and is typed with the Mutation type from the ixnoto core
     * package.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
