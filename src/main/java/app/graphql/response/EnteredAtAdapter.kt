package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
                when (reader.O(FIELD_NAMES)) {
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
            writer.a0("enteredAt")
            c_2.a.toJson(writer, customScalarAdapters, value.enteredAt)
        }
    }
}
