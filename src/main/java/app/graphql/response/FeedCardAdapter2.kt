/*
 * Builds a ForYouFeedItem from one feed card JSON object. It reads id, cardType and cardNode in a
 * single pass and hands the nested cardNode object to FeedItemAdapter2. Only reading is provided.
 */
package app.graphql.response

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.graphql.type.adapter.ForYouFeedTypeEnum_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter

//region __FeedCard__
abstract class FeedCardAdapter2 : Adapter<ForYouFeedItem> {
    companion object {
        val fieldNames = listOf(
            "id",
            "cardType",
            "cardNode",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForYouFeedItem {
            var id: String? = null
            var cardType: ForYouFeedTypeEnum? = null
            var cardNode: CardNode? = null
            while (true) {
                // selectName returns a name's position in fieldNames, so branches 0 to 2 depend on
                // the order of that list. Any other result, such as the one at the end of the
                // object, ends the loop.
                when (reader.selectName(fieldNames)) {
                    0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> cardType = Adapters.nullable(ForYouFeedTypeEnum_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    2 -> cardNode = Adapters.nullable(
                        Adapters.obj<CardNode>(
                            adapter = FeedItemAdapter2,
                            nonNull = true
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only id is required: if it was absent, the !! throws, while an absent cardType or
            // cardNode stays null.
            return ForYouFeedItem(
                id = id!!,
                cardType = cardType,
                cardNode = cardNode,
            )
        }
    }
}
//endregion
