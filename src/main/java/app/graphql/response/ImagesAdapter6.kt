/*
 * Reads and writes an avatar object whose only field is images, a list decoded entry by entry with
 * DownloadUrlAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.DownloadUrlAdapter as UrlAdapter6

object ImagesAdapter6 : Adapter<Avatar4> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Avatar4 {
        var images : List<Image3?>? = null
        while (true) {
            // With one name, selectName returns 0 for images and ends the loop on anything else.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
            // The adapter chain lets the whole list be null and also lets single entries be null;
            // a JSON null inside the array stays a null element.
            images = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.objectAdapter(UrlAdapter6, false)))).fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }
        return Avatar4(
            images = images
        )
    }

    /**
     * Writes the images name followed by the list through the same adapter chain, so reading what
     * it writes gives back the same structure.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Avatar4) {
        writer.name("images")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.objectAdapter(UrlAdapter6, false)))).toJson(writer, customScalarAdapters, value.images)
    }

    val RESPONSE_NAMES = listOf(
        "images"
    )
}
