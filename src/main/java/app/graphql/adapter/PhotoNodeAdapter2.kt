/*
 * Reads a PhotosData2 by taking __typename, then rewinding so ConnectionAdapter6.readConnection
 * reads the same object into gQLPhotosList. toJson writes __typename and leaves the other fields
 * to ConnectionAdapter6.writeConnection. PhotosAdapter2 wraps this adapter with buffering, which
 * makes the rewind possible.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotosData2
import app.graphql.response.ConnectionAdapter6
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoNodeAdapter2 : Adapter<PhotosData2> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PhotosData2 {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The loop above stops at the first name that is not __typename. The rewind lets the
        // connection reader start again from the object's first field.
        reader.rewind()
        val photosList = ConnectionAdapter6.readConnection(reader, customScalarAdapters)
        // A missing __typename makes this throw a NullPointerException.
        return PhotosData2(typename!!, photosList)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotosData2
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ConnectionAdapter6.writeConnection(writer, customScalarAdapters, value.gQLPhotosList)
    }
}
