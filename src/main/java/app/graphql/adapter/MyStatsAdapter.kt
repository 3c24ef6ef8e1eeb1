package app.graphql.adapter

import app.graphql.operations.MyStats2
import app.graphql.operations.MyStatsData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps the myStats field; a response without it yields MyStatsData with myStats null.
 */
object MyStatsAdapter : a_2<MyStatsData> {
    val RESPONSE_NAMES = listOf("myStats")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MyStatsData {
        var myStats: MyStats2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Keep this chain in step with the one in toJson.
                0 -> myStats = c_2.b(c_2.c(UserStatsAggregationsAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MyStatsData(
            myStats = myStats
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: MyStatsData) {
        writer.name("myStats")
        c_2.b(c_2.c(UserStatsAggregationsAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
    }

}
