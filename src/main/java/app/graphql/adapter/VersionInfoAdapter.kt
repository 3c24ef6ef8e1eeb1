/*
 * Converts a VersionSupport2. fromJson reads __typename, then, after a rewind, parses the whole
 * object again with AppVersionInfoAdapter into the version support data. AppConfigAdapter uses
 * this adapter for its versionSupport field. toJson writes __typename, then the version data's
 * fields into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.VersionSupport2
import app.graphql.response.GQLVersionSupport as VersionSupportData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.AppVersionInfoAdapter

object VersionInfoAdapter : Adapter<VersionSupport2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VersionSupport2 {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }

        // Rewinding returns the reader to the object's first field so AppVersionInfoAdapter parses
        // all of it. __typename is mandatory: the !! below throws if it was missing.
        reader.rewind()
        val versionSupportData: VersionSupportData = AppVersionInfoAdapter.fromJson(reader, customScalarAdapters)

        return VersionSupport2(
            typename = typename!!,
            versionSupportData = versionSupportData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VersionSupport2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)


        val versionInfo = value.versionSupportData
        AppVersionInfoAdapter.toJson(writer, customScalarAdapters, versionInfo)
    }
}
