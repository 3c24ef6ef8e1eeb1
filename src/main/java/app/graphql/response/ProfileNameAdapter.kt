/*
 * Maps a Lens to and from the four optional name fields of a profile object. readProfileName and
 * writeProfileName work on an object another adapter has already entered. A caller can therefore
 * handle __typename first and then hand over the same object, as TypedProfileNameAdapter does.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ProfileNameAdapter(): Adapter<Lens> {
    companion object {
        /**
         * Positions here are the indexes matched in readProfileName, so this list and the when
         * branches must change together.
         */
        val RESPONSE_NAMES = listOf(
            "legacyId",
            "canonicalPath",
            "displayName",
            "rawName"
        )
        
        /**
         * Reads until selectName signals the end of the object with -1, skipping unknown names. No
         * field is required, so any missing one stays null; for example, {"displayName":"A"} gives
         * a Lens with only displayName set.
         */
        fun readProfileName(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Lens {
            var legacyId: String? = null
            var canonicalPath: String? = null
            var displayName: String? = null
            var rawName: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> legacyId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> canonicalPath = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> displayName = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> rawName = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return Lens(
                legacyId = legacyId,
                canonicalPath = canonicalPath,
                displayName = displayName,
                rawName = rawName
            )
        }

        fun writeProfileName(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Lens) {
            writer.name("legacyId")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("canonicalPath")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.canonicalPath)
            writer.name("displayName")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.displayName)
            writer.name("rawName")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.rawName)
        }
    }
}
