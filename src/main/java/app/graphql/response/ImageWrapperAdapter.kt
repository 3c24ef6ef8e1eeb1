/*
 * Reads and writes PhotoCoverRef values, pairing __typename with the photo cover data handled by
 * PhotoAdapter4, which is imported as PhotoCoverRefAdapter. fromJson reads __typename, rewinds,
 * and lets that adapter read the same object from its start. toJson writes __typename and then the
 * cover fields, without opening or closing an object itself.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.PhotoAdapter4 as PhotoCoverRefAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageWrapperAdapter : Adapter<PhotoCoverRef> {

    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoCoverRef {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.rewind()
        val photoCover = PhotoCoverRefAdapter.fromJson(reader, customScalarAdapters)
        // typeName!! throws NullPointerException when no __typename was read before the loop
        // ended.
        return PhotoCoverRef(typeName!!, photoCover!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoCoverRef) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoCoverRefAdapter.write(writer, customScalarAdapters, value.gQLPhotoCover)
    }
}
