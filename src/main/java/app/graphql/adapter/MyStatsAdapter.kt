package app.graphql.adapter

import app.graphql.operations.MyStats2
import app.graphql.operations.MyStatsData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Maps the myStats field; a response without it yields MyStatsData with myStats null.
 */
object MyStatsAdapter : a_2<MyStatsData> {
    val RESPONSE_NAMES = listOf("myStats")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MyStatsData {
        var myStats: MyStats2? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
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
        writer.a0("myStats")
        c_2.b(c_2.c(UserStatsAggregationsAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
    }

}
