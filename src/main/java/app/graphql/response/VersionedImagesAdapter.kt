/*
 * Converts an avatar object between JSON and Avatar. It holds a required integer version and an
 * optional list of image resizes, each read by ImageResizeAdapter as an Image2 value under the
 * local alias ImageResize.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.Image2 as ImageResize

object VersionedImagesAdapter : Adapter<Avatar> {

    val RESPONSE_NAMES = listOf("version", "images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Avatar {
        var version: Int? = null
        var images: List<ImageResize?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> version = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                1 -> images = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(ImageResizeAdapter, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // version must be present, or the !! throws NullPointerException; images may be absent or
        // hold null entries, so version 2 with images [null] gives a one-element list holding
        // null.
        return Avatar(
            version = version!!,
            images = images
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Avatar) {
        writer.name("version")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.version)

        writer.name("images")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.fragment(ImageResizeAdapter, false)))).toJson(writer, customScalarAdapters, value.images)
    }
}
