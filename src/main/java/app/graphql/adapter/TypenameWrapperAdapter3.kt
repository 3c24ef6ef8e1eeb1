/*
 * Converts a PhotoWrapper. fromJson reads __typename, rewinds, and always parses the object's
 * photo details with PhotoDetailsAdapter2; PhotoTypeAdapter2, by contrast, checks the type name
 * first. toJson writes __typename, then the details, into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoWrapper
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.PhotoDetailsAdapter2

object TypenameWrapperAdapter3 : Adapter<PhotoWrapper> {
    val RESPONSE_NAMES = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoWrapper {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        // The rewind is needed because the details parser must read the object from its first
        // field. A missing __typename makes the !! below throw.
        reader.rewind()
        val photo = PhotoDetailsAdapter2.parse(reader, customScalarAdapters)
        return PhotoWrapper(
            __typename = typename!!,
            gQLPhoto = photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoWrapper) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val photo = value.gQLPhoto
        PhotoDetailsAdapter2.write(writer, customScalarAdapters, photo)
    }
}
