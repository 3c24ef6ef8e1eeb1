/*
 * Parses and writes a Photos connection made of an optional "totalCount", an optional "pageInfo"
 * object and a required "edges" list. selectName routes each matched name by index: 0 to the
 * nullable int adapter, 1 to a nullable TypenameWithFragmentsAdapter object, and 2 to a list of
 * PhotoStatsEntryAdapter objects. toJson writes the three fields in the order of RESPONSE_NAMES.
 */
package app.graphql.adapter

import app.graphql.operations.PageInfoFragment
import app.graphql.operations.Photos
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoEdge

object ConnectionAdapter4 : Adapter<Photos> {
  /**
   * Order matters: the indexes 0, 1 and 2 that selectName returns are positions in this list and
   * pick the branches below.
   */
  val RESPONSE_NAMES = listOf("totalCount", "pageInfo", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos {
    var _totalCount: Int? = null
    var _pageInfo: PageInfoFragment? = null
    var _edges: List<PhotoEdge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // pageInfo is the only field here wrapped with true, the same flag the query adapters in
        // this package pass for fragment adapters that call reader.rewind.
        1 -> _pageInfo = Adapters.nullable(Adapters.obj(TypenameWithFragmentsAdapter, true)).fromJson(reader, customScalarAdapters)
        2 -> _edges = Adapters.list(Adapters.obj(PhotoStatsEntryAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only edges is enforced: a missing list throws NullPointerException at the !!, while a
    // missing totalCount or pageInfo stays null.
    return Photos(
      totalCount = _totalCount,
      pageInfo = _pageInfo,
      edges = _edges!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photos) {
    writer.name("totalCount")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

    writer.name("pageInfo")
    Adapters.nullable(Adapters.obj(TypenameWithFragmentsAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)

    writer.name("edges")
    Adapters.list(Adapters.obj(PhotoStatsEntryAdapter, false)).toJson(writer, customScalarAdapters, value.edges)
  }
}
