/*
 * Converts a model release between Apollo JSON and ModelRelease. fromJson accepts legacyId and
 * status in either order and requires both of them. toJson always writes the two names in fixed
 * order into an object that the caller has already opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.graphql.type.adapter.ReleaseStatus_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ModelReleaseAdapter : Adapter<ModelRelease> {
    /**
     * Each name's position in this list is the index that selectName returns, so the when branches
     * 0 and 1 below must keep the same order.
     */
    val responseNames = listOf("legacyId", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelRelease {
        var legacyId: String? = null
        var status: ReleaseStatus? = null
        while (true) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(responseNames)) {
                0 -> {
                    legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                }
                1 -> {
                    status = ReleaseStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    // Any selectName result other than 0 or 1 ends the loop here; if legacyId or
                    // status was never read, its !! throws a NullPointerException.
                    return ModelRelease(
                            legacyId = legacyId!!,
                            status = status!!)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModelRelease) {
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("status")
        ReleaseStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
}
