/*
 * Converts an Avatar2 to and from JSON. Its only field, images, is a nullable list whose entries
 * may each be null. DownloadUrlAdapter handles each entry without a __typename. fromJson gathers
 * the field in a selectName loop and builds the object, and toJson writes it back under the same
 * key.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.Image3 as DownloadUrl4

object ImagesAdapter2 : Adapter<Avatar2> {
    val RESPONSE_NAMES = listOf("images")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Avatar2 {
        var images: List<DownloadUrl4?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If the images key never appears, images keeps its initial null.
                0 -> images = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(DownloadUrlAdapter, writeTypename = false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Avatar2(images = images)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Avatar2) {
        writer.name("images")
        // Only the name and value are written, with no braces, so the caller must already have an
        // object open.
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(DownloadUrlAdapter, writeTypename = false)))).toJson(writer, customScalarAdapters, value.images)
    }
}
