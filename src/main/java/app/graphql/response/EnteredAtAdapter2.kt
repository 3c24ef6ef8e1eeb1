/*
 * Reads and writes the single enteredAt string of a PopularStreamEntry, using plain read and write
 * functions instead of implementing Adapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class EnteredAtAdapter2 {
    companion object {

        /**
         * enteredAt is required: if the key never appears, the !! below throws
         * NullPointerException instead of building an entry.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PopularStreamEntry {
            var enteredAt: String? = null

            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> enteredAt = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return PopularStreamEntry(
                enteredAt = enteredAt!!
            )
        }

        /**
         * Writes only the name and value; the caller opens and closes the surrounding object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PopularStreamEntry) {
            writer.name("enteredAt")
            StringAdapter.toJson(writer, customScalarAdapters, value.enteredAt)
        }

        private val fieldNames = listOf(
            "enteredAt"
        )
    }
}
