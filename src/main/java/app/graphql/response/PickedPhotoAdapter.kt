/*
 * Converts a PhotoCover between JSON and its object form. fromJson reads __typename, then rewinds
 * and lets PhotoLargeCoverAdapter read the large cover fields from the same object. toJson writes
 * the typename and then the cover fields into the same already-open object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PickedPhotoAdapter : Adapter<PhotoCover> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCover {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    // The rewind is needed because the typename loop has already moved past the
                    // cover's fields, which PhotoLargeCoverAdapter must read from the start.
                    reader.rewind()
                    val largeCover = PhotoLargeCoverAdapter.fromJson(reader, customScalarAdapters)
                    // A missing __typename throws at the !! below.
                    return PhotoCover(
                            typeName = typeName!!,
                            largeCover = largeCover)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCover) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        PhotoLargeCoverAdapter.toJson(writer, customScalarAdapters, value.largeCover)
    }
}
