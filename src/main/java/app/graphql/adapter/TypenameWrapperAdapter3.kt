package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.PhotoWrapper
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

/**
 * Reads "__typename", then rewinds and always parses the object as photo details, with no type
 * check.
 */
object TypenameWrapperAdapter3 : Adapter<PhotoWrapper> {
    val RESPONSE_NAMES = listOf("__typename")
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoWrapper {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        reader.rewind()
        val photo = PhotoDetailsAdapter2.parse(reader, customScalarAdapters)
        return PhotoWrapper(
            typename = typename!!,
            photo = photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoWrapper) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        val photo = value.photo
        PhotoDetailsAdapter2.write(writer, customScalarAdapters, photo)
    }
}
