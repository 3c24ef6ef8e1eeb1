/*
 * Maps an object with one optional photo field into UpdatePhotoData2 and back. The photo goes
 * through TypenameWrapperAdapter3 with buffering and nullability, so a JSON null becomes a null
 * photo. A present object is buffered before the inner adapter reads it.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoWrapper
import app.graphql.operations.UpdatePhotoData2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoAdapter3 : Adapter<UpdatePhotoData2> {
    private val RESPONSE_NAMES = listOf("photo")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UpdatePhotoData2 {
        var photo: PhotoWrapper? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> photo =
                    Adapters.nullable(Adapters.obj(TypenameWrapperAdapter3, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing photo key also leaves photo null, so an absent field does not make this method
        // fail.
        return UpdatePhotoData2(photo)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdatePhotoData2
    ) {
        writer.name("photo")
        // A null photo is written as the key followed by JSON null.
        Adapters.nullable(Adapters.obj(TypenameWrapperAdapter3, true)).toJson(writer, customScalarAdapters, value.photo)
    }
}
