/*
 * Reads a paginated list into UserBlockList by taking "pageInfo" and "edges" from a JSON object.
 * Writing it back to JSON produces nothing.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.Adapters.obj
import app.graphql.response.TypedInfoAdapter as PageInfoAdapter3
import app.graphql.response.PageInfoData as PageInfo4

object ConnectionAdapter2 : Adapter<UserBlockList> {
    val FIELD_NAMES = listOf(
        "pageInfo",
        "edges",
    )
    
    /**
     * Fields that are absent from the object keep their null start values, so an empty object
     * yields UserBlockList(edges = null, pageInfo = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserBlockList {
        var pageInfo: PageInfo4? = null
        var edges: List<NodeEdge?>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> {
                    // The pageInfo object is read through a buffered, nullable wrapper around the
                    // TypedInfoAdapter alias, so a JSON null gives null.
                    pageInfo = PageInfoAdapter3.obj(true).nullable().fromJson(reader, customScalarAdapters)
                }
                1 -> {
                    // Wrappers apply from the inside out: each element may be null, and the whole
                    // list may be null. For example, [null, {"node": …}] gives a list of size 2
                    // whose first entry is null. The element objects are read unbuffered.
                    edges = NodeOnlyAdapter.obj().nullable().list().nullable().fromJson(
                        reader,
                        customScalarAdapters
                    )
                }
                else -> {
                    break
                }
            }
        }

        return UserBlockList(edges = edges, pageInfo = pageInfo)
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserBlockList) {
        // do nothing
    }
}
