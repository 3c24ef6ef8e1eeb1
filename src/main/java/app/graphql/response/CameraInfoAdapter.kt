/*
 * Converts a camera record between a JSON object and the Camera class, with five optional fields:
 * four strings and a CameraType enum. The adapter is the companion object, so CameraInfoAdapter
 * itself can be passed wherever an Adapter<Camera> is needed. Both directions work inside an
 * object the caller has already opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.ixnoto.core.graphql.type.CameraType
import com.ixnoto.core.graphql.type.adapter.CameraType_ResponseAdapter

abstract class CameraInfoAdapter {
    companion object: Adapter<Camera> {
        /**
         * Fields can arrive in any order. A key that is absent or null leaves its field null, so
         * an empty object {} gives a Camera with all five fields null.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Camera {
            var legacyId: String? = null
            var canonicalPath: String? = null
            var displayName: String? = null
            var rawName: String? = null
            var type: CameraType? = null

            while (true) {
                // selectName yields the key's index in fieldNames, so the branch numbers must
                // follow the list's order. Any other result ends the loop.
                when (reader.selectName(fieldNames)) {
                    0 -> legacyId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> canonicalPath = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> displayName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> rawName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> type =
                        CameraType_ResponseAdapter.nullable().fromJson(
                            reader,
                            customScalarAdapters
                        )
                    else -> break
                }
            }

            return Camera(
                legacyId = legacyId,
                canonicalPath = canonicalPath,
                displayName = displayName,
                rawName = rawName,
                type = type
            )
        }

        /**
         * Writes all five keys every time, in fieldNames order. Null values are written as JSON
         * null rather than left out.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Camera) {
            writer.name("legacyId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("canonicalPath")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.canonicalPath)
            writer.name("displayName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayName)
            writer.name("rawName")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.rawName)
            writer.name("type")
            CameraType_ResponseAdapter.nullable().toJson(
                writer,
                customScalarAdapters,
                value.type
            )
        }

        /**
         * Each name's position is its branch number in fromJson.
         */
        private val fieldNames = listOf(
            "legacyId",
            "canonicalPath",
            "displayName",
            "rawName",
            "type"
        )
    }
}
