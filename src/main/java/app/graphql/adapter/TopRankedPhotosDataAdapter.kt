/*
 * Converts the data of the top-ranked-photos query. Its one key, myStats, is read by
 * TopPhotosAdapter straight from the stream, without buffering, and the data is built after the
 * key loop.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.MyStats
import app.graphql.operations.MyStatsData5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the data of the operation: the nullable "myStats" object, read by TopPhotosAdapter.
 */
object TopRankedPhotosDataAdapter : Adapter<MyStatsData5> {
    val RESPONSE_NAMES = listOf("myStats")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStatsData5 {
        var myStats: MyStats? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Unbuffered (false): TopPhotosAdapter reads the object's keys in stream order. A
                // JSON null or an absent key leaves myStats null.
                0 -> myStats = Adapters.nullable(Adapters.obj(TopPhotosAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MyStatsData5(myStats)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStatsData5) {
        writer.name("myStats")
        // Writes the key and the nullable object with the same adapter chain that reads it.
        Adapters.nullable(Adapters.obj(TopPhotosAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
    }
}
