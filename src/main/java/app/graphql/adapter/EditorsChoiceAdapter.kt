/*
 * Converts the editorsChoice result object to and from JSON. Its single field is delegated to
 * ClientMutationInputAdapter2, wrapped in Adapters.nullable and Adapters.withNullable in both
 * directions so reading and writing agree.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.EditorsChoice
import app.graphql.operations.EditorsChoiceData2

object EditorsChoiceAdapter: Adapter<EditorsChoiceData2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditorsChoiceData2 {
        var _editorsChoice: EditorsChoice? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _editorsChoice = Adapters.nullable(Adapters.withNullable(ClientMutationInputAdapter2)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Unlike the adapters that use !!, this one does not fail on a missing editorsChoice
        // field; it produces a null editorsChoice instead.
        return EditorsChoiceData2(
            editorsChoice = _editorsChoice
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditorsChoiceData2) {
        writer.name("editorsChoice")
        // This mirrors the wrapper chain of fromJson, so a decoded value encodes back in the same
        // shape.
        Adapters.nullable(Adapters.withNullable(ClientMutationInputAdapter2)).toJson(writer, customScalarAdapters, value.editorsChoice)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "editorsChoice"
    )
}
