/*
 * Reads the myStats field of a query result into MyStatsData via UserStatsAggregationsAdapter and
 * writes it back under the same key. The field may be absent or null, which gives a null MyStats2.
 * The nested object is wrapped with the obj flag set to false, unlike the adapters in this package
 * that rewind their reader.
 */
package app.graphql.adapter

import app.graphql.operations.MyStats2
import app.graphql.operations.MyStatsData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MyStatsAdapter : Adapter<MyStatsData> {
    val RESPONSE_NAMES = listOf("myStats")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStatsData {
        var myStats: MyStats2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> myStats = Adapters.nullable(Adapters.obj(UserStatsAggregationsAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MyStatsData(
            myStats = myStats
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStatsData) {
        writer.name("myStats")
        Adapters.nullable(Adapters.obj(UserStatsAggregationsAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
    }

}
