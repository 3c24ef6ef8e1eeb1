/*
 * Turns one explore-feed page of JSON into ExploreFeed and back. pageInfo goes through
 * TypedOwnerAdapter with buffering, and each edge goes through NodeWrapperAdapter3 read straight
 * from the stream. Both fields are gathered in one key loop before the value is built, so their
 * order in the JSON does not matter.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.ExploreFeed
import app.graphql.operations.PageInfoFragment2
import app.graphql.response.NodeWrapperAdapter3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the explore feed page (getExploreFeed): its page info and its edges, each node a photo
 * (__typename and the GQLPhotoBasic fragment). A missing edges list fails.
 */
object ExploreFeedObjectAdapter : Adapter<ExploreFeed> {
  val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExploreFeed {
    var _pageInfo: PageInfoFragment2? = null
    var _edges: List<*>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffered (true): the whole pageInfo object is read into memory first, so the nested
        // adapter can rewind over it. A JSON null gives a null pageInfo.
        0 -> _pageInfo = Adapters.nullable(Adapters.obj(TypedOwnerAdapter, true)).fromJson(reader, customScalarAdapters)
        1 -> _edges = Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter3, false))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! also fails on an explicit JSON null for edges, not only on an absent key. The failure
    // is a NullPointerException rather than a JSON parse error.
    return ExploreFeed(pageInfo = _pageInfo, edges = _edges!!)
  }

  @Suppress("UNCHECKED_CAST")
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExploreFeed) {
    writer.name("pageInfo")
    Adapters.nullable(Adapters.obj(TypedOwnerAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("edges")
    // The cast to List<Edge?> is unchecked, so an element of another type fails only when it is
    // written, not at the cast.
    Adapters.list(Adapters.nullable(Adapters.obj(NodeWrapperAdapter3, false)))
      .toJson(writer, customScalarAdapters, value.edges as List<app.graphql.response.Edge?>)
  }
}
