/*
 * Converts between a JSON object and a TitleWithAiData for the Apollo runtime. fromJson scans the
 * object for __typename, rewinds the reader, then lets TitleAiDataAdapter.parse read the fragment
 * fields from that same object. toJson writes __typename first and then hands the rest of the
 * value to TitleAiDataAdapter.write.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AiDataResponseAdapter : Adapter<TitleWithAiData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TitleWithAiData {
        var typename: String? = null
        loop@ while (true) {
            // selectName gives the index in RESPONSE_NAMES, so 0 means __typename, and any other
            // result ends the scan.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewind so the fragment fields are read from the same object
        reader.rewind()
        val aiData = TitleAiDataAdapter.parse(reader, customScalarAdapters)
        // typename!! throws if the object carried no __typename field.
        return TitleWithAiData(
            typename!!,
            aiData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TitleWithAiData) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        TitleAiDataAdapter.write(writer, customScalarAdapters, value.gQLTitleAiData)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
