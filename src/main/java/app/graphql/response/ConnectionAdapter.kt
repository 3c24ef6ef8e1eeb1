/*
 * Turns a connection object into a UsersList with its total count, page info and list of edges,
 * and writes those three fields back under the same names. The class is abstract, so the private
 * FragmentAdapter is its one instance, and the companion's fromJson, write and toJson all forward
 * to it. Those companion functions serve callers that have already rewound the reader onto the
 * object, or opened the object on the writer.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal abstract class ConnectionAdapter : Adapter<UsersList> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsersList {
    var _totalCount: Int? = null
    var _pageInfo: PageInfo11? = null
    var _edges: List<Edge8?>? = null
    // selectName gives the index into RESPONSE_NAMES, so the branches 0, 1 and 2 must stay in step
    // with the list's order; any other result ends the loop, and fields never seen stay null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _totalCount = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
        1 -> _pageInfo =
            Adapters.nullable(Adapters.typed(WrappedTypenameAdapter, true)).fromJson(reader,
                customScalarAdapters)
        // Both the list and each element may be null, so "edges": [null, {...}] yields a two-item
        // list whose first item is null.
        2 -> _edges =
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.typed(NodeAdapter4,
                false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UsersList(totalCount = _totalCount, pageInfo = _pageInfo, edges = _edges)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UsersList,
  ) {
    // Fields go out in the fixed order totalCount, pageInfo, edges, with no beginObject or
    // endObject, so the caller owns the surrounding object.
    writer.name("totalCount")
    Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("pageInfo")
    Adapters.nullable(Adapters.typed(WrappedTypenameAdapter, true)).toJson(writer,
        customScalarAdapters, value.pageInfo)
    writer.name("edges")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.typed(NodeAdapter4,
        false)))).toJson(writer, customScalarAdapters, value.edges)
  }

  public companion object {
    public val RESPONSE_NAMES: List<String> = listOf(
      "totalCount",
      "pageInfo",
      "edges",
    )

    // The fragment reader and writer that RecordFragmentWrapperAdapter and TypenameFragmentAdapter
    // call on the object they have rewound.
    private object FragmentAdapter : ConnectionAdapter()

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsersList =
        FragmentAdapter.fromJson(reader, customScalarAdapters)

    /**
     * write and toJson both forward to FragmentAdapter.toJson and produce the same output.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsersList) =
        FragmentAdapter.toJson(writer, customScalarAdapters, value)

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsersList) =
        FragmentAdapter.toJson(writer, customScalarAdapters, value)
  }
}
