/*
 * Maps the photoStories response between JSON and PhotoStoriesData. The optional photoStories
 * object is delegated to PageConnectionAdapter6, which itself reads __typename and then the
 * page-info fragment, and both directions wrap it in Adapters.obj and Adapters.nullable.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoStories
import app.graphql.operations.PhotoStoriesData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoStoriesAdapter : Adapter<PhotoStoriesData> {

    private val RESPONSE_NAMES = listOf("photoStories")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoStoriesData {
        var photoStories: PhotoStories? = null
        while (true) {
            // selectName yields 0 only for the single listed name, so any other result stops the
            // loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> photoStories = Adapters.nullable(Adapters.obj(PageConnectionAdapter6, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing photoStories key yields null here rather than an error, since no !! is
        // applied.
        return PhotoStoriesData(photoStories = photoStories)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoStoriesData) {
        writer.name("photoStories")
        Adapters.nullable(Adapters.obj(PageConnectionAdapter6, true)).toJson(writer, customScalarAdapters, value.photoStories)
    }
}
