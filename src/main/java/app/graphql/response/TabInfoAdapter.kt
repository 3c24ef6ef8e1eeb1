/*
 * Converts a tab entry holding a count, a TabEnum name and a visibility flag to and from JSON.
 * fromJson takes the three fields in any order, decoding name through the generated TabEnum
 * response adapter, and then requires all three. toJson writes them in list order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.TabEnum
import com.ixnoto.core.graphql.type.adapter.TabEnum_ResponseAdapter
import app.graphql.response.Tab2 as TabInfo

object TabInfoAdapter : Adapter<TabInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabInfo {
        var count: Int? = null
        var name: TabEnum? = null
        var visible: Boolean? = null
        // selectName maps count, name and visible to 0, 1 and 2; any other result ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                // TabEnum_ResponseAdapter turns the JSON enum value into a TabEnum.
                1 -> name = TabEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
                2 -> visible = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // All three fields are required: if any one is absent, its !! throws NullPointerException
        // before a TabInfo is built.
        return TabInfo(
            count = count!!,
            name = name!!, visible = visible!!
        )
    }

    /**
     * The caller must open and close the object; this writes only the three pairs.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabInfo) {
        writer.name("count")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.count)
        writer.name("name")
        TabEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("visible")
        Adapters.booleanAdapter.toJson(writer, customScalarAdapters, value.visible)
    }

    /**
     * Changing this order changes the indexes that fromJson matches.
     */
    val RESPONSE_NAMES = listOf(
        "count",
        "name",
        "visible"
    )
}
