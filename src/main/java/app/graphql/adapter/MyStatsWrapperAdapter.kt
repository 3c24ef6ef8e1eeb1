package app.graphql.adapter

import app.graphql.operations.MyStats4
import app.graphql.operations.MyStatsData3
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object MyStatsWrapperAdapter : a_2<MyStatsData3> {
    /**
     * A single key: any result other than 0 ends the loop.
     */
    val RESPONSE_NAMES = listOf("myStats")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MyStatsData3 {
        var _myStats: MyStats4? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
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
        writer.a0("myStats")
        c_2.b(c_2.c(TopGearAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
    }
}
