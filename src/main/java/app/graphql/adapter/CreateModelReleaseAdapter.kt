package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.CreateModelRelease
import app.graphql.response.UploadPermissionsAdapter
import y1.JsonReader
import y1.JsonWriter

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
        // Rewind is required: the loop above stopped after __typename, and the payload reader must
        // scan the whole object, including keys already passed.
        reader.rewind()
        val CreateModelReleasePayload = UploadPermissionsAdapter.readUploadPermissions(reader, customScalarAdapters)
        return CreateModelRelease(
          typename = typename!!,
          createModelReleasePayload = CreateModelReleasePayload
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateModelRelease) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        UploadPermissionsAdapter.writeUploadPermissions(writer, customScalarAdapters, value.createModelReleasePayload)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("__typename")
}
