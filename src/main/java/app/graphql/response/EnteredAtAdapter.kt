/*
 * Reads and writes a ContentStreamFresh, whose only field is the enteredAt string, through
 * companion functions on an abstract class, so callers use readEnteredAt and writeEnteredAt
 * directly.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class EnteredAtAdapter : Adapter<ContentStreamFresh> {
    companion object {
        val FIELD_NAMES = listOf("enteredAt")

        fun readEnteredAt(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): ContentStreamFresh {
            var enteredAt: String? = null

            // The loop ends on the first selectName result other than 0, and a repeated enteredAt
            // overwrites the earlier value.
            loop@while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> enteredAt = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A missing enteredAt throws NullPointerException here.
            return ContentStreamFresh(
                enteredAt = enteredAt!!
            )
        }

        fun writeEnteredAt(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ContentStreamFresh
        ) {
            writer.name("enteredAt")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.enteredAt)
        }
    }
}
