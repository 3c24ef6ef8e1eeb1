/*
 * Maps the createPropertyRelease result of a mutation response to CreatePropertyReleaseData and
 * back, handing the nested object to UploadReleaseAdapter. The field is optional: if the key is
 * absent or null, the model holds null, and toJson writes whatever value the model holds under the
 * same key.
 */
package app.graphql.adapter

import app.graphql.operations.CreatePropertyRelease
import app.graphql.operations.CreatePropertyReleaseData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CreatePropertyReleaseAdapter : Adapter<CreatePropertyReleaseData> {
    val RESPONSE_NAMES = listOf("createPropertyRelease")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePropertyReleaseData {
        var createPropertyRelease: CreatePropertyRelease? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> createPropertyRelease = Adapters.nullable(Adapters.obj(UploadReleaseAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CreatePropertyReleaseData(
            createPropertyRelease = createPropertyRelease
        )
    }

    /**
     * No beginObject call is made here, so the caller must open the enclosing object before this
     * runs and close it afterwards.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePropertyReleaseData) {
        writer.name("createPropertyRelease")
        Adapters.nullable(Adapters.obj(UploadReleaseAdapter, true)).toJson(writer, customScalarAdapters, value.createPropertyRelease)
    }

}
