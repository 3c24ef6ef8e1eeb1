/*
 * Converts the publishGallery result object to and from JSON. The nested PublishGalleryData2
 * payload goes to PublishGalleryInputAdapter through Adapters.nullable and Adapters.withNullable.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PublishGalleryData
import app.graphql.operations.PublishGalleryData2

object PublishGalleryAdapter: Adapter<PublishGalleryData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishGalleryData {
        var _publishGallery: PublishGalleryData2? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only index 0 is handled; any other result from selectName ends the loop.
                0 -> _publishGallery = Adapters.nullable(Adapters.withNullable(PublishGalleryInputAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // When publishGallery never appears, the value stays null rather than raising an error.
        return PublishGalleryData(
            publishGallery = _publishGallery
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishGalleryData) {
        writer.name("publishGallery")
        // Uses the same wrapper chain as fromJson.
        Adapters.nullable(Adapters.withNullable(PublishGalleryInputAdapter)).toJson(writer, customScalarAdapters, value.publishGallery)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "publishGallery"
    )
}
