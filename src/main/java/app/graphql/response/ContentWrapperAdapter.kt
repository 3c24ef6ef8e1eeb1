/*
 * Reads and writes PickedPhoto values, which pair a __typename string with PhotoLargeCover
 * fragment data. fromJson first scans for __typename, then rewinds and hands the whole object to
 * PhotoLargeCoverAdapter. toJson writes __typename and then the fragment's fields into an object
 * the caller has already opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentWrapperAdapter : Adapter<PickedPhoto> {

    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PickedPhoto {
        var typeName: String? = null
        var largeCover: PhotoLargeCover? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.rewind()
        largeCover = PhotoLargeCoverAdapter.fromJson(reader, customScalarAdapters)
        // If __typename was not read, typeName!! throws NullPointerException instead of building a
        // PickedPhoto.
        return PickedPhoto(typeName!!, largeCover!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PickedPhoto) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoLargeCoverAdapter.run {
            toJson(writer, customScalarAdapters, value.gQLPhotoLargeCover)
        }
    }
}
