/*
 * Converts a PhotoData4 between JSON and Kotlin. __typename is read first. PhotoDetailsAdapter2
 * parses the photo details only when follow accepts the type name against Photo; otherwise
 * gQLPhoto is null. Writing emits __typename and, when gQLPhoto is present, its fields into the
 * same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoData4
import app.graphql.response.Photo2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.PhotoDetailsAdapter2

object PhotoTypeAdapter2 : Adapter<PhotoData4> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoData4 {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        // A missing __typename is an error here because it alone decides whether the photo
        // fragment is read.
        if (typename == null) {
            throw IllegalStateException("__typename was not found".toString())
        }


        // PhotoDetails type
        var photo: Photo2? = null
        if (follow(customScalarAdapters, typename, "Photo")) {
            // Rewinds so the details parser reads the object from its first field, not from the
            // point after __typename.
            reader.rewind()
            photo = PhotoDetailsAdapter2.parse(reader, customScalarAdapters)

        }

        return PhotoData4(
            __typename = typename,
            gQLPhoto = photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoData4) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // Write the fragment if present.
        // photo details fragment
        value.gQLPhoto?.let {
            PhotoDetailsAdapter2.write(writer, customScalarAdapters, it)
        }
    }
}
