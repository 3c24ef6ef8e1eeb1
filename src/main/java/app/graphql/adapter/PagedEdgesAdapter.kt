/*
 * Reads and writes the for-you feed object in two passes over one JSON object. The first pass
 * takes __typename; then the reader is rewound and CountedConnectionAdapter.read parses the
 * connection fields from that same object. toJson writes __typename and lets
 * CountedConnectionAdapter.write add the connection fields to that object.
 */
package app.graphql.adapter

import app.graphql.operations.ForYouFeed
import app.graphql.response.CountedConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PagedEdgesAdapter : Adapter<ForYouFeed> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForYouFeed {
        var __typename: String? = null

        // Reading stops at the first result of selectName that is not index 0; the connection
        // fields are left for the second pass.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val gqlForYouFeed = CountedConnectionAdapter.read(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException through !!.
        return ForYouFeed(
            __typename = __typename!!,
            gQLForYouFeed = gqlForYouFeed
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ForYouFeed) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CountedConnectionAdapter.write(writer, customScalarAdapters, value.gQLForYouFeed)
    }
}
