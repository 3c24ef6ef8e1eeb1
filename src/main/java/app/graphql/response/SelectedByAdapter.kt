/*
 * Reads and writes the editors'-choice part of a content stream. Its only field, selectedBy, is a
 * nested user object handled by UserAdapter3.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

sealed class SelectedByAdapter : Adapter<OnContentStreamEditorsChoice> {
    companion object {
        val SELECTED_BY_FIELDS = listOf("selectedBy")
        /**
         * selectedBy is optional: if the name never appears, the result carries null instead of
         * throwing.
         */
        fun readSelectedBy(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnContentStreamEditorsChoice {
            var selectedBy: SelectedBy? = null
            while (true) {
                when (reader.selectName(SELECTED_BY_FIELDS)) {
                    0 -> selectedBy = Adapters.nullable(Adapters.obj(UserAdapter3, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return OnContentStreamEditorsChoice(
                selectedBy = selectedBy
            )
        }

        /**
         * Always writes the selectedBy name, so the key is present even when the value is null,
         * matching the single field that readSelectedBy accepts.
         */
        fun writeSelectedBy(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnContentStreamEditorsChoice) {
            writer.name("selectedBy")
            Adapters.nullable(Adapters.obj(UserAdapter3, false)).toJson(writer, customScalarAdapters, value.selectedBy)
        }
    }
}
