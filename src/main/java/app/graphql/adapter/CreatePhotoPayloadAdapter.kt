/*
 * Reads and writes CreatePhotoData, the createPhoto mutation result, whose only field is a
 * nullable CreatePhoto object. Both directions hand that object to PhotoDetailsAdapter3, wrapped
 * by Adapters.obj and Adapters.nullable, so the nested shape is handled there and this adapter
 * only supplies the outer key.
 */
package app.graphql.adapter

import app.graphql.operations.CreatePhoto
import app.graphql.operations.CreatePhotoData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CreatePhotoPayloadAdapter : Adapter<CreatePhotoData> {
    val responseNames = listOf("createPhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePhotoData {
        var createPhoto: CreatePhoto? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // This uses the same wrapper chain as toJson, with true passed to Adapters.obj in
                // both places; keep the two sides alike when changing either one.
                0 -> createPhoto = Adapters.nullable(Adapters.obj(PhotoDetailsAdapter3, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return CreatePhotoData(
            createPhoto = createPhoto,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CreatePhotoData,
    ) {
        writer.name("createPhoto")
        Adapters.nullable(Adapters.obj(PhotoDetailsAdapter3, true)).toJson(writer, customScalarAdapters, value.createPhoto)
    }
}
