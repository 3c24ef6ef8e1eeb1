/*
 * Converts a release-activation payload between JSON and GQLActivatePhotoRelease. fromJson takes
 * fields in whatever order they arrive, matches each name to its position in RESPONSE_NAMES, and
 * builds the result once no more known names remain. toJson writes the same six fields back in a
 * fixed order. The enum fields go through the ReleaseType and ReleaseStatus response adapters.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.core.graphql.type.adapter.ReleaseStatus_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.ReleaseType_ResponseAdapter

object ActivatePhotoReleaseAdapter : Adapter<GQLActivatePhotoRelease> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLActivatePhotoRelease {
        // Locals start null so a field missing from the JSON can be detected; downloadLink and
        // filename may stay null, the other four may not.
        var downloadLink: String? = null
        var filename: String? = null
        var id: String? = null
        var legacyId: String? = null
        var type: ReleaseType? = null
        var status: ReleaseStatus? = null

        while (true) {
            // The returned index is a position in RESPONSE_NAMES, so branches 0 to 5 must stay in
            // step with that list's order; any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> downloadLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> filename = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> legacyId = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> type = ReleaseType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                5 -> status = ReleaseStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, legacyId, type and status use !!, so a response missing any of them throws
        // NullPointerException here instead of giving a partial object.
        return GQLActivatePhotoRelease(
            downloadLink = downloadLink,
            filename = filename,
            id = id!!,
            legacyId = legacyId!!,
            type = type!!,
            status = status!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLActivatePhotoRelease) {
        // Only name/value pairs are written, with no object start or end, so the enclosing object
        // must already be open.
        writer.name("downloadLink")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadLink)
        writer.name("filename")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("legacyId")
        StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("type")
        ReleaseType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("status")
        ReleaseStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }

    /**
     * The branch numbers in fromJson are indexes into this list.
     */
    val RESPONSE_NAMES = listOf("downloadLink", "filename", "id", "legacyId", "type", "status")
}
