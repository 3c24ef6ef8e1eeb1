/*
 * Reads a followers page, made of its page info and a list of edges, into
 * GQLUserFollowedByUsersList and writes it back. The base class implements only fromJson, so the
 * private FragmentAdapter supplies toJson and is the only instance. The companion's fromJson and
 * toJson forward to it. Unlike ConnectionAdapter, there is no totalCount field here.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal abstract class PageConnectionAdapter : Adapter<GQLUserFollowedByUsersList> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GQLUserFollowedByUsersList {
    var _pageInfo: PageInfo12? = null
    var _edges: List<ListEdge?>? = null
    // Index 0 is pageInfo and 1 is edges, matching RESPONSE_NAMES; any other selectName result
    // stops the loop, and a field never seen stays null in the result.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _pageInfo =
            Adapters.nullable(Adapters.typed(TypenameAdapter, true)).fromJson(reader,
                customScalarAdapters)
        1 -> _edges =
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.typed(EdgeNodeAdapter,
                false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GQLUserFollowedByUsersList(pageInfo = _pageInfo, edges = _edges)
  }

  public companion object {
    public val RESPONSE_NAMES: List<String> = listOf(
      "pageInfo",
      "edges",
    )

    // The fragment reader and writer that PageConnectionAdapter4 calls on the object it has
    // rewound.
    private object FragmentAdapter : PageConnectionAdapter() {
      // Writes pageInfo and then edges into the object the caller already has open, using the same
      // nested adapter chains that fromJson reads with.
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLUserFollowedByUsersList) {
        writer.name("pageInfo")
        Adapters.nullable(Adapters.typed(TypenameAdapter, true)).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.typed(EdgeNodeAdapter, false))))
            .toJson(writer, customScalarAdapters, value.edges)
      }
    }

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLUserFollowedByUsersList =
        FragmentAdapter.fromJson(reader, customScalarAdapters)

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLUserFollowedByUsersList) =
        FragmentAdapter.toJson(writer, customScalarAdapters, value)
  }
}
