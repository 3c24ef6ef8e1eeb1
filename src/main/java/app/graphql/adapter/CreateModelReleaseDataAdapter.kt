/*
 * Maps a response object holding createModelRelease to CreateModelReleaseData and back. The nested
 * object is handed to CreateModelReleaseAdapter, which is imported here under the alias
 * PhotoUploadDataAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.CreateModelRelease
import app.graphql.operations.CreateModelReleaseData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.CreateModelReleaseAdapter as PhotoUploadDataAdapter

object CreateModelReleaseDataAdapter : Adapter<CreateModelReleaseData> {
    val RESPONSE_NAMES = listOf(
        "createModelRelease",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateModelReleaseData {
        var createModelRelease: CreateModelRelease? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so its adapter can rewind over it.
                // nullable() turns a JSON null into a null field instead of calling the inner
                // adapter.
                0 -> createModelRelease = PhotoUploadDataAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CreateModelReleaseData(createModelRelease = createModelRelease)
    }

    /**
     * This chain must stay identical to the one in fromJson, so a change to either side has to be
     * made on both.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateModelReleaseData) {
        writer.name("createModelRelease")
        PhotoUploadDataAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.createModelRelease)
    }
}
