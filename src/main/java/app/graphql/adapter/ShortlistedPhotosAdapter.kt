/*
 * Holds companion-level helpers that read and write an object with one shortlistedPhotos field as
 * OnQuest2. They are called on the class itself, with no instance needed. readShortlistedPhotos
 * fills the field by name, and writeShortlistedPhotos emits it back under the same key.
 */
package app.graphql.adapter

import app.graphql.operations.OnQuest2
import app.graphql.operations.ShortlistedPhotos
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

abstract class ShortlistedPhotosAdapter : Adapter<OnQuest2> {
    companion object {
        val RESPONSE_NAMES = listOf(
            "shortlistedPhotos",
        )

        fun readShortlistedPhotos(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnQuest2 {
            var shortlistedPhotos: ShortlistedPhotos? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The nested value is buffered with obj(true) so ResourceNodeAdapter can
                    // rewind within it. A JSON null or a missing field leaves shortlistedPhotos
                    // null.
                    0 -> shortlistedPhotos = ResourceNodeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return OnQuest2(shortlistedPhotos = shortlistedPhotos)
        }

        /**
         * Writes only the name/value pair, so the caller must have opened the enclosing object.
         */
        fun writeShortlistedPhotos(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnQuest2) {
            writer.name("shortlistedPhotos")
            ResourceNodeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.shortlistedPhotos)
        }
    }
}
