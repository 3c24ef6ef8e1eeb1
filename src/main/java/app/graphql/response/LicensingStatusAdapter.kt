/*
 * Reads and writes a Licensing value as a JSON object with legacyId and status fields. fromJson
 * keeps reading names until selectName yields something other than 0 or 1, then requires both
 * fields. toJson writes only the two name-value pairs and leaves the enclosing object to the
 * caller.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.adapter.LicensingPhotoStatus_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LicensingStatusAdapter : Adapter<Licensing> {
    val keys: List<String> = listOf("legacyId", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Licensing {
        var legacyId: String? = null
        var status: LicensingPhotoStatus? = null
        while (true) {
            when (reader.selectName(keys)) {
                0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = LicensingPhotoStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields must have appeared with non-null values; otherwise !! throws and the whole
        // response fails to parse.
        return Licensing(
            legacyId = legacyId!!,
            status = status!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Licensing) {
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("status")
        LicensingPhotoStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
}
