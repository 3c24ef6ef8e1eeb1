/*
 * Converts the top-level data of the update-photo mutation. Its single nullable updatePhoto field
 * is parsed and written by PhotoAdapter3.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UpdatePhotoData
import app.graphql.operations.UpdatePhotoData2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdatePhotoMutationAdapter : Adapter<UpdatePhotoData> {
    val RESPONSE_NAMES = listOf("updatePhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhotoData {
        var updatePhoto: UpdatePhotoData2? = null
        // The loop stops at the first name other than updatePhoto, and the result holds null if
        // that field never appears. fromJson and toJson wrap PhotoAdapter3 the same way, with
        // nullable around obj and false as the second argument.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            updatePhoto = Adapters.nullable(Adapters.obj(PhotoAdapter3, false))
                .fromJson(reader, customScalarAdapters) as UpdatePhotoData2?
        }
        return UpdatePhotoData(
            updatePhoto = updatePhoto
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdatePhotoData) {
        writer.name("updatePhoto")
        Adapters.nullable(Adapters.obj(PhotoAdapter3, false)).toJson(writer, customScalarAdapters, value.updatePhoto)
    }
}
