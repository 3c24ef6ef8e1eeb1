/*
 * Converts an EditorsChoice payload, which carries only an optional clientMutationId string, to
 * and from JSON; EditorsChoiceAdapter uses it for the editorsChoice field.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.EditorsChoice

object ClientMutationInputAdapter2: Adapter<EditorsChoice> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditorsChoice {
        var _clientMutationId: String? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An absent clientMutationId leaves the value null, since the variable starts out
                // null.
                0 -> _clientMutationId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return EditorsChoice(
            clientMutationId = _clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditorsChoice) {
        // Only the field name and value are written; the surrounding object belongs to the caller.
        writer.name("clientMutationId")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "clientMutationId"
    )
}
