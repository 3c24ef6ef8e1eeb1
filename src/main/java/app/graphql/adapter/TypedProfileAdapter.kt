/*
 * Builds the type imported here as Photos2 in two passes over one JSON object. First __typename is
 * read. Then the reader is rewound so that ConnectionAdapter6.readConnection can decode the photo
 * connection from the object's first field. toJson writes the typename and then lets
 * ConnectionAdapter6.writeConnection add the connection fields into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.MyUnlicensedPhotos as Photos2
import app.graphql.response.ConnectionAdapter6

object TypedProfileAdapter : Adapter<Photos2> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos2 {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Rewinding is required because the typename scan has already consumed fields that the
        // connection reader also needs.
        reader.rewind()
        val photosList = ConnectionAdapter6.readConnection(reader, customScalarAdapters)

        // The !! throws a NullPointerException when the object lacked __typename.
        return Photos2(
            __typename = typename!!,
            gQLPhotosList = photosList
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photos2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ConnectionAdapter6.writeConnection(writer, customScalarAdapters, value.photosList)
    }

}
