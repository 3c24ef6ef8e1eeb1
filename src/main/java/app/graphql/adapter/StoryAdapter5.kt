/*
 * Maps StoryData5, whose only field story is a nullable object read by CommentsFieldAdapter2, and
 * writes it back the same way. The inner adapter is wrapped with buffering, so it receives a
 * reader over an in-memory copy of the story object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Story4
import app.graphql.operations.StoryData5
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StoryAdapter5 : Adapter<StoryData5> {
    private val RESPONSE_NAMES = listOf("story")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): StoryData5 {
        var story: Story4? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> story =
                    Adapters.nullable(Adapters.obj(CommentsFieldAdapter2, true)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Both a JSON null and an absent story key give a null story.
        return StoryData5(story)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StoryData5
    ) {
        writer.name("story")
        // A null story is written as the key followed by JSON null, using the same wrapper chain
        // that fromJson reads.
        Adapters.nullable(Adapters.obj(CommentsFieldAdapter2, true)).toJson(
            writer,
            customScalarAdapters,
            value.story
        )
    }
}
