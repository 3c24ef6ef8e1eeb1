/*
 * Reads and writes a Story4 by handling __typename here and handing the rest of the same JSON
 * object to CommentsFieldAdapter's readComments and writeComments. fromJson first scans for
 * __typename, rewinds, and then lets readComments read the object again. toJson writes __typename
 * before the comment fields, so both sides share one flat object.
 */
package app.graphql.adapter

import app.graphql.operations.Story4
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommentsFieldAdapter2 : Adapter<Story4> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Story4 {
        var typeName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // reader.rewind() comes before readComments so that CommentsFieldAdapter can read the same
        // object's fields.
        reader.rewind()

        val timeline = CommentsFieldAdapter.readComments(reader, customScalarAdapters)

        // typeName!! throws when __typename is absent; the result of readComments is passed
        // through as read.
        return Story4(typeName!!, timeline)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Story4) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // writeComments adds its fields to the same open object right after __typename, under no
        // nested name of its own.
        CommentsFieldAdapter.writeComments(writer, customScalarAdapters, value.onStory)
    }
}
