/*
 * Converts a PhotosConnection with three nullable fields to and from JSON: pageInfo through the
 * adapter imported as FeatureStory, edges as a nullable list of nullable items through
 * FeatureGallery, and totalCount as an Int. fromJson accepts the fields in any order, while toJson
 * always writes pageInfo, edges and totalCount in that order.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PageInfo9
import app.graphql.operations.PhotosConnection
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Edge8 as Edge7
import app.graphql.adapter.EdgeAdapter as FeatureGallery
import app.graphql.adapter.TypedNodeAdapter3 as FeatureStory

object ConnectionAdapter5 : Adapter<PhotosConnection> {
  /**
   * selectName returns the index of the matched name in this list, so the order here must match
   * branches 0, 1 and 2 below.
   */
  val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges", "totalCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotosConnection {
    var _pageInfo: PageInfo9? = null
    var _edges: List<Edge7>? = null
    var _totalCount: Int? = null
    // selectName skips names that are not in RESPONSE_NAMES and returns -1 once the object has no
    // more names, which ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The true flag makes Adapters.obj buffer the pageInfo object before FeatureStory reads
        // it, while the edge items below are read unbuffered with false.
        0 -> _pageInfo = Adapters.nullable(Adapters.obj(FeatureStory,
            true)).fromJson(reader, customScalarAdapters) as PageInfo9?
        1 -> _edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(FeatureGallery,
            false)))).fromJson(reader, customScalarAdapters) as List<Edge7>?
        2 -> _totalCount = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A field missing from the JSON simply stays null, so none of the three is required.
    return PhotosConnection(
      pageInfo = _pageInfo,
      edges = _edges,
      totalCount = _totalCount
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotosConnection
  ) {
    writer.name("pageInfo")
    Adapters.nullable(Adapters.obj(FeatureStory,
        true)).toJson(writer, customScalarAdapters, value.pageInfo)

    writer.name("edges")
    Adapters.nullable(
      Adapters.list(
        Adapters.nullable(
          Adapters.obj(FeatureGallery, false)
        )
      )
    ).toJson(writer, customScalarAdapters, value.edges)



    writer.name("totalCount")
    Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
  }
}
