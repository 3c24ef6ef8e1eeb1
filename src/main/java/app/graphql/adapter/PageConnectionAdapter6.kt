/*
 * Maps a PhotoStories object in two passes. fromJson reads __typename, rewinds, and has
 * PageInfoEdgesAdapter.readPageInfoEdges parse the same object into the list stored as
 * gQLQuasaTixList. toJson writes __typename and then lets writePageInfoEdges add its fields, so
 * the fragment's output lands in the same object. PhotoStoriesAdapter reaches this adapter through
 * Adapters.obj and Adapters.nullable.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoStories
import app.graphql.response.PageInfoEdgesAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageConnectionAdapter6 : Adapter<PhotoStories> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoStories {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        // Only valid after the rewind above, since the name loop has already moved past the
        // object's fields.
        val quasaTixList = PageInfoEdgesAdapter.readPageInfoEdges(reader, customScalarAdapters)
        // __typename!! throws NullPointerException when the object lacks __typename.
        return PhotoStories(
            __typename = __typename!!,
            gQLQuasaTixList = quasaTixList
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoStories) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoEdgesAdapter.writePageInfoEdges(writer, customScalarAdapters, value.gQLQuasaTixList)
    }

}
