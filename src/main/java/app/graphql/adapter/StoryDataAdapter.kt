/*
 * Converts the story root field of an operation's data in both directions. StoryTypedAdapter
 * decodes the nested object, and this adapter only locates the key and builds StoryData.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.StoryData
import app.graphql.operations.Story2

object StoryDataAdapter : Adapter<StoryData> {

    val RESPONSE_NAMES = listOf("story")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryData {
        var story: Story2? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // With a single entry in RESPONSE_NAMES, only index 0 keeps the loop going. A
                // missing or null story key gives StoryData(story = null).
                0 -> story = nullable(adapterOf(StoryTypedAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return StoryData(
            story = story
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryData) {
        writer.name("story")
        // Writes the story name and its possibly null value, so the output matches what fromJson
        // accepts.
        nullable(adapterOf(StoryTypedAdapter, true)).toJson(writer, customScalarAdapters, value.story)
    }

}
