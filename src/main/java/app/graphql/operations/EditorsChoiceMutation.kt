/*
 * Describes the EditorsChoice mutation: its fixed id, name and query text, how its optional input
 * is written as a variable, and how the reply is parsed through EditorsChoiceAdapter into
 * EditorsChoiceData2. The request is built with serializeVariables, and the response is read with
 * the adapter from adapter().
 */
package app.graphql.operations

import app.graphql.adapter.EditorsChoiceAdapter
import com.ixnoto.core.graphql.type.adapter.EditorsChoiceInput_InputAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.ixnoto.core.graphql.type.EditorsChoiceInput

data class EditorsChoiceMutation(val input: Optional<EditorsChoiceInput?>) : Mutation<EditorsChoiceData2> {
    override fun id(): String =
        "68d6181b835918455ae95656dced589ad09014681a84beab3cf5519244144b5d"

    override fun name(): String = "EditorsChoice"

    override fun document(): String =
        "mutation EditorsChoice(\$input: EditorsChoiceInput) { editorsChoice(input: \$input) { clientMutationId } }"

    override fun adapter(): Adapter<EditorsChoiceData2> = Adapters.obj(EditorsChoiceAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // When input is Absent the variable is left out entirely. When it is Present(null), an
        // explicit null is written.
        if (input is Present) {
            writer.name("input")
            Adapters.present(Adapters.nullable(Adapters.obj(EditorsChoiceInput_InputAdapter, false))).toJson(writer, customScalarAdapters, input)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
