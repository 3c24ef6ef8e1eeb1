/*
 * Converts a photo release JSON object to PhotoRelease and back, field by field, with
 * ReleaseType_ResponseAdapter handling the type enum. The companion's read collects the five
 * fields in any order, and write emits them in the fixed order of fieldNames.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.core.graphql.type.adapter.ReleaseType_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

//region __PhotoRelease__
abstract class PhotoReleaseAdapter : Adapter<PhotoRelease> {
    companion object {
        /**
         * Each name's position is the index that read matches on, from downloadLink at 0 to type
         * at 4. Reordering this list without changing the branches would store values in the wrong
         * fields.
         */
        val fieldNames = listOf(
            "downloadLink",
            "filename",
            "id",
            "legacyId",
            "type",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoRelease {
            var downloadLink: String? = null
            var filename: String? = null
            var id: String? = null
            var legacyId: String? = null
            var type: ReleaseType? = null
            // The loop ends when selectName returns an index outside 0 to 4, which happens once
            // the object has no more fields.
            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> downloadLink = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> filename = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> legacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> type = ReleaseType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id, legacyId and type are required: if any was absent, its !! throws, so an object
            // with only downloadLink and filename fails to parse.
            return PhotoRelease(
                downloadLink = downloadLink,
                filename = filename,
                id = id!!,
                legacyId = legacyId!!,
                type = type!!,
            )
        }

        /**
         * Writes only name and value pairs without opening or closing an object, so the caller
         * must supply the enclosing object.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoRelease) {
            writer.name("downloadLink")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadLink)
            writer.name("filename")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.filename)
            writer.name("id")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("legacyId")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("type")
            ReleaseType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
        }
    }
}
//endregion
