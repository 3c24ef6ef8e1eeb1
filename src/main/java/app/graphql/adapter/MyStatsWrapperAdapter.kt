package app.graphql.adapter

import app.graphql.operations.MyStats4
import app.graphql.operations.MyStatsData3
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object MyStatsWrapperAdapter : a_2<MyStatsData3> {
    /**
     * A single key: any result other than 0 ends the loop.
     */
    val RESPONSE_NAMES = listOf("myStats")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MyStatsData3 {
        var _myStats: MyStats4? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // myStats may be null; the false flag matches the one used in toJson.
                0 -> _myStats = c_2.b(c_2.c(TopGearAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MyStatsData3(
            myStats = _myStats
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: MyStatsData3) {
        writer.name("myStats")
        c_2.b(c_2.c(TopGearAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
    }
}
