/*
 * Converts the myStats result object to and from JSON. The nested stats are delegated to
 * HighlightsAdapter, wrapped in Adapters.nullable and Adapters.withNullable, and both directions
 * use the same chain.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.MyStats5
import app.graphql.operations.MyStatsData4

object MyStatsAdapter2: Adapter<MyStatsData4> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStatsData4 {
        var _myStats: MyStats5? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _myStats = Adapters.nullable(Adapters.withNullable(HighlightsAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A myStats field that never appears leaves myStats null instead of failing.
        return MyStatsData4(
            myStats = _myStats
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStatsData4) {
        writer.name("myStats")
        // This must stay the same wrapper chain as in fromJson so that encoded data can be read
        // back by this adapter.
        Adapters.nullable(Adapters.withNullable(HighlightsAdapter)).toJson(writer, customScalarAdapters, value.myStats)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "myStats"
    )
}
