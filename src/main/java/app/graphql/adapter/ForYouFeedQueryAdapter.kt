/*
 * Reads and writes the for-you feed query's data root. forYouFeed may be JSON null; otherwise
 * PagedEdgesAdapter parses it inside obj with the flag true, which pairs with that adapter's
 * rewind for its second pass.
 */
package app.graphql.adapter

import app.graphql.operations.ForYouFeed
import app.graphql.operations.ForYouFeedData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object ForYouFeedQueryAdapter : Adapter<ForYouFeedData> {
    val RESPONSE_NAMES = listOf("forYouFeed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForYouFeedData {
        var forYouFeed: ForYouFeed? = null

        // A JSON null and a missing forYouFeed both leave the field null, and this code throws
        // nothing for either case.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> forYouFeed = nullable(obj(PagedEdgesAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ForYouFeedData(
            forYouFeed = forYouFeed
        )
    }

    /**
     * Uses the same nullable and obj chain as fromJson, so a null feed is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ForYouFeedData) {
        writer.name("forYouFeed")
        nullable(obj(PagedEdgesAdapter, true)).toJson(writer, customScalarAdapters, value.forYouFeed)
    }
}
