/*
 * Reads a node that may or may not be a story. It scans for __typename and checks whether that
 * type belongs to the Story fragment's possible types. Only then does it rewind the reader and
 * parse the story card with StoryAdapter2. Any other type yields a StoryNode with a null card, and
 * its remaining fields are not read. toJson writes __typename and, when a card is present, lets
 * StoryAdapter2 write its fields into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import app.graphql.response.StoryCardNode as StoryNode
import app.graphql.response.GQLStoryCard
import app.graphql.response.StoryAdapter2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StoryAdapter3 : Adapter<StoryNode> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryNode {
        var __typename: String? = null
        var storyCard: GQLStoryCard? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Unlike the adapters in this package that use !!, this one reports a missing __typename
        // with an IllegalStateException carrying this message.
        check(__typename != null) { "__typename was not found" }
        // The story fields are only read when the typename is one of the fragment's possible types
        if (possibleTypes("Story").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
        ) {
            reader.rewind()
            storyCard = StoryAdapter2.read(reader, customScalarAdapters)
        }
        return StoryNode(__typename, storyCard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryNode) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        value.storyCard?.let { StoryAdapter2.write(writer, customScalarAdapters, it) }
    }

}
