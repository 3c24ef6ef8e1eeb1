/*
 * Converts a Story3 between JSON and Kotlin. fromJson reads __typename, then hands the same
 * object, rewound, to CommentsAdapter2 (imported as OwnerWrapper) to build the OnStory part.
 * toJson writes __typename, then lets the same adapter write the story fields, so those fields
 * follow __typename in the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.OnStory
import app.graphql.operations.Story3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.CommentsAdapter2 as OwnerWrapper

object CommentsFragmentAdapter : Adapter<Story3> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Story3 {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        // Without this rewind, readOwner would start after __typename and miss the fields already
        // passed. The !! below throws if no __typename was found.
        reader.rewind()

        val story: OnStory = OwnerWrapper.readOwner(reader, customScalarAdapters)
        return Story3(
            __typename = typename!!,
            onStory = story
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Story3) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // OnStory fragment
        val story = value.onStory
        OwnerWrapper.writeOnStory(writer, customScalarAdapters, story)


    }
}
