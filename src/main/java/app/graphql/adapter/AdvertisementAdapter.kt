/*
 * Converts one advertisement object between JSON and Node5 in both directions. fromJson picks the
 * four fields out by name, whatever order they arrive in, and builds a Node5 from them. toJson
 * writes the fields back in the fixed order id, title, subType, advertisingUrl.
 */
package app.graphql.adapter

import app.graphql.operations.Node5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AdvertisementAdapter : Adapter<Node5> {
    /**
     * selectName returns a position in this list. So "subType" yields 2 and lands in the third
     * when branch below. Reordering the list without reordering the branches would swap fields.
     */
    val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "subType",
        "advertisingUrl",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node5 {
        var id: String? = null
        var title: String? = null
        var subType: String? = null
        var advertisingUrl: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> subType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> advertisingUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id is read with the non-null StringAdapter and asserted here, so a response with no id
        // throws a NullPointerException. The other three fields stay null when absent.
        return Node5(id = id!!, title = title, subType = subType, advertisingUrl = advertisingUrl)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node5) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("subType")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.subType)
        writer.name("advertisingUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.advertisingUrl)
    }
}
