/*
 * Builds ShortlistedPhotos from one JSON object in two passes. The loop picks out __typename, then
 * the reader is rewound and ConnectionAdapter6.readConnection parses the whole object into
 * gQLPhotosList. toJson writes __typename and then lets writeConnection add the connection fields
 * to the same object.
 */
package app.graphql.adapter

import app.graphql.operations.ShortlistedPhotos
import app.graphql.response.ConnectionAdapter6
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResourceNodeAdapter : Adapter<ShortlistedPhotos> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShortlistedPhotos {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Takes the reader back to the start of the current object so that readConnection sees
        // every field.
        reader.rewind()
        val photosList = ConnectionAdapter6.readConnection(reader, customScalarAdapters)

        // This is checked only after readConnection returns; an absent __typename throws
        // IllegalStateException.
        checkNotNull(
            typename,
        )
        return ShortlistedPhotos(
            __typename = typename,
            gQLPhotosList = photosList,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ShortlistedPhotos,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ConnectionAdapter6.writeConnection(writer, customScalarAdapters, value.gQLPhotosList)
    }
}
