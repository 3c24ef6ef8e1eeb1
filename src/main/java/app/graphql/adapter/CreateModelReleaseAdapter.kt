/*
 * Reads and writes CreateModelRelease in two steps over the same JSON object. The object's
 * __typename is picked out first. The reader is then rewound so UploadPermissionsAdapter can parse
 * the same object's fields into the payload. toJson writes __typename and then hands the same
 * writer to UploadPermissionsAdapter, so both parts end up in one JSON object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.CreateModelRelease
import app.graphql.response.UploadPermissionsAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "ClassName", "REDUNDANT_PROJECTION")
object CreateModelReleaseAdapter : Adapter<CreateModelRelease> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateModelRelease {
        var typename: kotlin.String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Without rewinding, the payload reader would start wherever the __typename loop stopped
        // rather than at the object's first field.
        reader.rewind()
        val CreateModelReleasePayload = UploadPermissionsAdapter.readUploadPermissions(reader, customScalarAdapters)
        // __typename!! throws NullPointerException when the response had no __typename field.
        return CreateModelRelease(
          __typename = typename!!,
          gQLCreateModelReleasePayload = CreateModelReleasePayload
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateModelRelease) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        UploadPermissionsAdapter.writeUploadPermissions(writer, customScalarAdapters, value.gQLCreateModelReleasePayload)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("__typename")
}
