/*
 * Converts StoryData4, whose single "story" key holds a Story3 that CommentsFragmentAdapter reads
 * and writes under Adapters.nullable and Adapters.obj(..., true). fromJson returns when no listed
 * key remains, leaving story null if the key never appeared.
 */
package app.graphql.adapter

import app.graphql.operations.Story3
import app.graphql.operations.StoryData4
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [StoryData4]
 */
object StoryAdapter4 : Adapter<StoryData4> {
    val RESPONSE_NAMES = listOf("story")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryData4 {
        var story: Story3? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> story = Adapters.nullable(Adapters.obj(CommentsFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> return StoryData4(story = story)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryData4) {
        writer.name("story")
        // The key is always written. Using the same wrapping as fromJson keeps both directions on
        // CommentsFragmentAdapter.
        Adapters.nullable(Adapters.obj(CommentsFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.story)
    }
}
