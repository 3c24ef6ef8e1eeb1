/*
 * Reads a story object in two passes. The first pass extracts __typename. The reader is then
 * rewound, and StoryAdapter.read decodes the story's fields from the same object. toJson writes
 * __typename and then calls StoryAdapter.write into the same object, so reading and writing cover
 * the same flat set of fields.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Story2
import app.graphql.response.StoryAdapter

object StoryTypedAdapter : Adapter<Story2> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Story2 {
        var typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Needed because the typename scan has advanced the reader. Without it, StoryAdapter would
        // start partway through the object.
        reader.rewind()
        val story = StoryAdapter.read(reader, customScalarAdapters)

        // A missing __typename makes !! throw a NullPointerException, so the key is required here.
        return Story2(
            __typename = typename!!,
            gQLStory = story
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Story2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        StoryAdapter.write(writer, customScalarAdapters, value.gQLStory)
    }

}
