/*
 * Reads and writes PhotoBasicData as a __typename plus the fields handled by PhotoAdapter2, all in
 * one JSON object. GalleryPhotoAdapter reaches it through a nullable object wrapper for its photo
 * field. fromJson takes __typename, rewinds and passes the reader to PhotoAdapter2.readPhoto.
 * toJson mirrors that by writing __typename and then calling writePhoto.
 */
package app.graphql.adapter

import app.graphql.operations.PhotoBasicData
import app.graphql.response.PhotoAdapter2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedPhotoAdapter : Adapter<PhotoBasicData> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoBasicData {
        var typeName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // reader.rewind() runs before readPhoto so the fields after __typename can be read again from
        // the same object by PhotoAdapter2.
        reader.rewind()
        val timeline = app.graphql.response.PhotoAdapter2.readPhoto(reader, customScalarAdapters)

        // typeName!! throws a NullPointerException if the object carried no __typename; the
        // readPhoto result is stored as gQLPhotoBasic.
        return PhotoBasicData(__typename = typeName!!, gQLPhotoBasic = timeline)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoBasicData) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // writePhoto adds its fields to the object that is already open, after __typename.
        app.graphql.response.PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
    }
}
