/*
 * Converts a paged object with pageInfo and edges into MyNotifications and back. Page info is read
 * through a buffered AuthorFragmentAdapter. The edges are a nullable list of nullable Edge6 items,
 * which are imported under the alias CursorNode and read unbuffered by CursorNodeAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Edge6 as CursorNode
import app.graphql.operations.MyNotifications
import app.graphql.operations.PageInfo6
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoConnectionAdapter3 : Adapter<MyNotifications> {
    private val RESPONSE_NAMES = listOf("pageInfo", "edges")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): MyNotifications {
        var pageInfo: PageInfo6? = null
        var edges: List<CursorNode?>? = null
        // Index 0 is pageInfo and 1 is edges, following the order of RESPONSE_NAMES. The loop ends
        // at the first unlisted name or at the end of the object, and any key that was never seen
        // leaves its variable null.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageInfo =
                    Adapters.nullable(Adapters.obj(AuthorFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
                // Nullability is applied at two levels: the whole list may be null, and so may
                // each entry. For example, [null, {...}] gives a two-item list whose first item is
                // null.
                1 -> edges = Adapters.nullable(
                    Adapters.list(
                        Adapters.nullable(
                            Adapters.obj(
                                CursorNodeAdapter
                            )
                        )
                    )
                ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return MyNotifications(pageInfo, edges)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MyNotifications
    ) {
        writer.name("pageInfo")
        Adapters.nullable(Adapters.obj(AuthorFragmentAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.pageInfo
        )
        writer.name("edges")
        // The writer uses the same adapter chain as the reader, so each null entry is written back
        // as JSON null inside the list.
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(CursorNodeAdapter)))).toJson(
            writer,
            customScalarAdapters,
            value.edges
        )
    }
}
