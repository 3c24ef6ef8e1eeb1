/*
 * Converts ExploreFeedData, which wraps one required getExploreFeed object handled by
 * ExploreFeedObjectAdapter, to and from JSON.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.ExploreFeed
import app.graphql.operations.ExploreFeedData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExploreFeedAdapter : Adapter<ExploreFeedData> {
  val RESPONSE_NAMES: List<String> = listOf("getExploreFeed")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExploreFeedData {
    var _exploreFeed: ExploreFeed? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // There is no Adapters.nullable wrapper here, so getExploreFeed is expected to be an
        // object; the false flag reads it without buffering.
        0 -> _exploreFeed = Adapters.obj(ExploreFeedObjectAdapter,
            false).fromJson(reader, customScalarAdapters) as ExploreFeed?
        else -> break
      }
    }

    // The !! throws NullPointerException when getExploreFeed never appeared in the response.
    return ExploreFeedData(
      getExploreFeed = _exploreFeed!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ExploreFeedData
  ) {

    writer.name("getExploreFeed")
    // The write path uses the same adapter and unbuffered flag as the read path.
    Adapters.obj(ExploreFeedObjectAdapter,
        false).toJson(writer, customScalarAdapters, value.getExploreFeed)
  }
}
