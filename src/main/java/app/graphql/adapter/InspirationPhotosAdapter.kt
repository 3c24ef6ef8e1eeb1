/*
 * Holds static read and write helpers for the "inspirationPhotos" field of OnQuest; the abstract
 * class has no members outside its companion object. QuestAdapter2 calls readInspirationPhotos
 * after rewinding the reader, and calls writeInspirationPhotos only when onQuest is non-null. Both
 * helpers delegate the nested object to WrappedNodeAdapter with the second obj argument set to
 * true.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.InspirationPhotos
import app.graphql.operations.OnQuest
import app.graphql.operations.WrappedNode

abstract class InspirationPhotosAdapter : Adapter<OnQuest> {
    companion object {
        val RESPONSE_NAMES =
            listOf(
                "inspirationPhotos",
            )

        /**
         * Scans from the reader's current position and stops once selectName returns anything
         * other than 0. An absent or null field gives OnQuest(null).
         */
        fun readInspirationPhotos(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnQuest {
            var inspirationPhotos: WrappedNode? = null
            loop@ do {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 ->
                        inspirationPhotos =
                            Adapters.nullable(Adapters.obj(WrappedNodeAdapter, true)).fromJson(
                                reader,
                                customScalarAdapters,
                            )
                    else -> break@loop
                }
            } while (true)
            return OnQuest(inspirationPhotos)
        }

        /**
         * Writes only the one name and opens no surrounding object, so the caller must already be
         * inside the object it belongs to, as QuestAdapter2 is after writing __typename.
         */
        fun writeInspirationPhotos(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnQuest,
        ) {
            writer.name("inspirationPhotos")
            Adapters.nullable(Adapters.obj(WrappedNodeAdapter, true)).toJson(
                writer,
                customScalarAdapters,
                value.inspirationPhotos,
            )
        }
    }
}
