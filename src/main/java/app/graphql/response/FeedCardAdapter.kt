/*
 * Converts a for-you feed node. fromJson takes __typename in a first pass, rewinds, and lets
 * FeedCardAdapter2 read the item from that same object. toJson writes the typename followed by the
 * item's id, cardType and cardNode inline, in one flat object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.adapter.ForYouFeedTypeEnum_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FeedCardAdapter : Adapter<ForYouFeedNode> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForYouFeedNode {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields are read from the start of the same object
        reader.rewind()
        val forYouFeedItem = FeedCardAdapter2.read(reader, customScalarAdapters)

        return ForYouFeedNode(
            typename = typename!!,
            forYouFeedItem = forYouFeedItem
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ForYouFeedNode) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // The item fields are not wrapped in a nested object; they sit beside __typename, matching
        // how fromJson reads them from the same object.
        with(FeedCardAdapter2) {
            val item = value.forYouFeedItem
            writer.name("id")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, item.id)

            writer.name("cardType")
            Adapters.nullable(ForYouFeedTypeEnum_ResponseAdapter).toJson(writer, customScalarAdapters, item.cardType)

            writer.name("cardNode")
            Adapters.nullable(Adapters.fragment(FeedItemAdapter2, true)).toJson(writer, customScalarAdapters, item.cardNode)
        }
    }
}
