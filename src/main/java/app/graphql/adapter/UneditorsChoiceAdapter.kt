/*
 * Reads and writes EditorsChoiceData, an object with one uneditorsChoice field whose nested object
 * ClientMutationIdDataAdapter converts. The field is optional: missing input gives null, and
 * toJson writes the name together with the nullable wrapper's output for the value.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.EditorsChoiceData
import app.graphql.operations.UneditorsChoice

object UneditorsChoiceAdapter : Adapter<EditorsChoiceData> {
    /**
     * Branch 0 in fromJson depends on this being the list's only entry.
     */
    val RESPONSE_NAMES =
        listOf(
            "uneditorsChoice",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditorsChoiceData {
        // Null until branch 0 reads it, and the loop ends on any selectName result other than 0.
        var uneditorsChoice: ClientMutationIdData? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    uneditorsChoice =
                        Adapters.nullable(
                            Adapters.obj(
                                ClientMutationIdDataAdapter,
                                false,
                            ),
                        ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        return EditorsChoiceData(uneditorsChoice)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EditorsChoiceData,
    ) {
        // Uses the same wrapper chain as fromJson, with false as the second obj argument.
        writer.name("uneditorsChoice")
        Adapters.nullable(
            Adapters.obj(
                ClientMutationIdDataAdapter,
                false,
            ),
        ).toJson(writer, customScalarAdapters, value.uneditorsChoice)
    }
}
