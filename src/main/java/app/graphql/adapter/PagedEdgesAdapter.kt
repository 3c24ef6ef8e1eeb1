package app.graphql.adapter

import app.graphql.operations.ForYouFeed
import app.graphql.response.CountedConnectionAdapter
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.StringAdapter
import y1.JsonReader
import y1.JsonWriter

object PagedEdgesAdapter : Adapter<ForYouFeed> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForYouFeed {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        // The connection fields are read from the rewound object, the same one that held
        // "__typename".
        val gqlForYouFeed = CountedConnectionAdapter.read(reader, customScalarAdapters)

        return ForYouFeed(
            typename = __typename!!,
            forYouFeed = gqlForYouFeed
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ForYouFeed) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        CountedConnectionAdapter.write(writer, customScalarAdapters, value.forYouFeed)
    }
}
