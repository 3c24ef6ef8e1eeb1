package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

abstract class EnteredAtAdapter : a_2<ContentStreamFresh> {
    companion object {
        /**
         * Index 0 in readEnteredAt corresponds to "enteredAt".
         */
        val FIELD_NAMES = listOf("enteredAt")

        fun readEnteredAt(
            reader: d_2,
            customScalarAdapters: n_2
        ): ContentStreamFresh {
            var enteredAt: String? = null

            // No rewind follows, so any fields after an unmatched name are left to the caller.
            loop@while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    0 -> enteredAt = c_2.a.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // A missing enteredAt throws NullPointerException. The value is kept as the raw
            // String, with no date parsing.
            return ContentStreamFresh(
                enteredAt = enteredAt!!
            )
        }

        fun writeEnteredAt(
            writer: e_2,
            customScalarAdapters: n_2,
            value: ContentStreamFresh
        ) {
            writer.name("enteredAt")
            c_2.a.toJson(writer, customScalarAdapters, value.enteredAt)
        }
    }
}
