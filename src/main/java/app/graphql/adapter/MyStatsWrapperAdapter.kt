/*
 * Converts the data object that carries one optional myStats entry. The nested object goes to
 * TopGearAdapter through the same nullable obj chain in both fromJson and toJson.
 */
package app.graphql.adapter

import app.graphql.operations.MyStats4
import app.graphql.operations.MyStatsData3
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MyStatsWrapperAdapter : Adapter<MyStatsData3> {
    val RESPONSE_NAMES = listOf("myStats")

    /**
     * An absent myStats gives MyStatsData3(myStats = null) rather than an error, because no !! is
     * applied. Extra keys are skipped by selectName.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStatsData3 {
        var _myStats: MyStats4? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _myStats = Adapters.nullable(Adapters.obj(TopGearAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MyStatsData3(
            myStats = _myStats
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStatsData3) {
        writer.name("myStats")
        Adapters.nullable(Adapters.obj(TopGearAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
    }
}
