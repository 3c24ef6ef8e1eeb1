/*
 * Reads and writes MyHomefeedData, handing its "myHomefeed" field to PageConnectionAdapter3
 * through obj with true and a nullable wrapper. PageConnectionAdapter3 rewinds the reader to read
 * the same object twice, once for __typename and once for the connection fields.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyHomefeed
import app.graphql.operations.MyHomefeedData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object MyHomefeedQueryAdapter: Adapter<MyHomefeedData> {
    val responseNames = listOf<String>(
        "myHomefeed"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyHomefeedData {
        var myHomefeed: MyHomefeed? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                // A JSON null here gives a null myHomefeed without calling
                // PageConnectionAdapter3.fromJson; an absent field also leaves it null.
                0 -> myHomefeed = obj(PageConnectionAdapter3, true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return MyHomefeedData(
           myHomefeed = myHomefeed
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyHomefeedData) {
        writer.name("myHomefeed")
        obj(PageConnectionAdapter3, true).nullable().toJson(writer, customScalarAdapters, value.myHomefeed)
    }

}
