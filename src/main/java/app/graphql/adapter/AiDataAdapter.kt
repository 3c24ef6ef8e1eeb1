/*
 * Converts between an AiDataFragment and one JSON object. The "__typename" key is taken in a first
 * pass over the object. Then SeoAdapter.readSeo reads its own fields from that same object.
 * Writing follows the same shape: "__typename" is written first, and SeoAdapter.writeSeo adds the
 * nested value's fields into the one object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.stringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AiDataFragment
import app.graphql.response.SeoAdapter

object AiDataAdapter : Adapter<AiDataFragment> {

    val RESPONSE_NAMES = listOf("__typename")


    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AiDataFragment {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read again from the start of the object
        reader.rewind()


        val aiData = SeoAdapter.readSeo(reader, customScalarAdapters)

        // A response without "__typename" leaves the local null, so the !! throws instead of
        // building a fragment; the key is required.
        return AiDataFragment(
            __typename = __typename!!,
            gQLAiData = aiData
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AiDataFragment
    ) {
        writer.name("__typename")
        stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        SeoAdapter.RESPONSE_NAMES
        SeoAdapter.writeSeo(writer, customScalarAdapters, value.gQLAiData)
    }
}
