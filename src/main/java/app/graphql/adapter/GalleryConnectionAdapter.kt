/*
 * Converts a Galleries value to and from one JSON object. "__typename" is read and written here,
 * and the rest of the object is handled by HomeFeedConnectionAdapter's read and write functions.
 * Reading rewinds after the typename loop, so HomeFeedConnectionAdapter sees the object from its
 * first key.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.Adapters.stringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Galleries
import app.graphql.response.HomeFeedConnectionAdapter

object GalleryConnectionAdapter : Adapter<Galleries> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Galleries {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()
        val galleriesWithPhotos =
            HomeFeedConnectionAdapter.readHomeFeedConnection(reader, customScalarAdapters)
        // A missing "__typename" makes the !! throw, so every Galleries built here carries a type
        // name.
        return Galleries(
            __typename!!,
            galleriesWithPhotos
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Galleries,
    ) {
        // The typename goes out first, and the connection fields follow into the same open object.
        writer.name("__typename")
        stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        HomeFeedConnectionAdapter.RESPONSE_NAMES
        HomeFeedConnectionAdapter.writeHomeFeedConnection(
            writer,
            customScalarAdapters,
            value.gQLGalleriesWithPhotosList
        )
    }
}
