package app.graphql.adapter

import app.graphql.operations.PageInfoFragment
import app.graphql.operations.Photos
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoEdge

object ConnectionAdapter4 : Adapter<Photos> {
  /**
   * Index order here must match the when branches below: 0 is totalCount, 1 pageInfo, 2 edges.
   */
  val RESPONSE_NAMES = listOf("totalCount", "pageInfo", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos {
    var _totalCount: Int? = null
    var _pageInfo: PageInfoFragment? = null
    var _edges: List<PhotoEdge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _totalCount = c_2.h.fromJson(reader, customScalarAdapters)
        // The true flag passes the object through whole to the fragment adapter; pageInfo stays
        // nullable.
        1 -> _pageInfo = c_2.b(c_2.c(TypenameWithFragmentsAdapter, true)).fromJson(reader, customScalarAdapters)
        // Edges are a non-null list of non-null entries, unlike the outer nullable fields.
        2 -> _edges = c_2.a(c_2.c(PhotoStatsEntryAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only edges is required; a response without it throws at the !! here, while totalCount and
    // pageInfo may stay null.
    return Photos(
      totalCount = _totalCount,
      pageInfo = _pageInfo,
      edges = _edges!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photos) {
    writer.name("totalCount")
    c_2.h.toJson(writer, customScalarAdapters, value.totalCount)

    writer.name("pageInfo")
    c_2.b(c_2.c(TypenameWithFragmentsAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)

    writer.name("edges")
    c_2.a(c_2.c(PhotoStatsEntryAdapter, false)).toJson(writer, customScalarAdapters, value.edges)
  }
}
