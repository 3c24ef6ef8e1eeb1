package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.InspirationPhotos
import app.graphql.operations.OnQuest

/**
 * Holds only shared read and write helpers for the inspirationPhotos field. Callers reach them
 * through the companion.
 */
abstract class InspirationPhotosAdapter : Adapter<OnQuest> {
    companion object {
        val RESPONSE_NAMES =
            listOf(
                "inspirationPhotos",
            )

        /**
         * Reads fields from the current position until a name is not in RESPONSE_NAMES. A missing
         * field leaves the result null.
         */
        fun readInspirationPhotos(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnQuest {
            var inspirationPhotos: InspirationPhotos? = null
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
         * Writes only the field name and value. The caller owns the enclosing object.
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
