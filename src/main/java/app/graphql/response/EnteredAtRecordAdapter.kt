/*
 * Reads and writes the one required enteredAt string of an OnContentStreamUpcoming, through plain
 * read and write functions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class EnteredAtRecordAdapter {
    companion object {

        /**
         * Keys other than enteredAt are not stored. If enteredAt is absent, enteredAt!! throws
         * NullPointerException.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnContentStreamUpcoming {
            var enteredAt: String? = null

            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> enteredAt = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return OnContentStreamUpcoming(
                enteredAt = enteredAt!!
            )
        }

        /**
         * Emits just the enteredAt pair, so it must be called while the enclosing JSON object is
         * open.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnContentStreamUpcoming) {
            writer.name("enteredAt")
            StringAdapter.toJson(writer, customScalarAdapters, value.enteredAt)
        }

        private val fieldNames = listOf(
            "enteredAt"
        )
    }
}
