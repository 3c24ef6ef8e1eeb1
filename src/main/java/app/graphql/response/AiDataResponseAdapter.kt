package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object AiDataResponseAdapter : a_2<TitleWithAiData> {

    /**
     * Only __typename is consumed here; the rewind lets TitleAiDataAdapter parse the same object
     * from its start.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): TitleWithAiData {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewind so the fragment fields are read from the same object
        reader.rewind()
        val aiData = TitleAiDataAdapter.parse(reader, customScalarAdapters)
        return TitleWithAiData(
            typename!!,
            aiData
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: TitleWithAiData) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment fields are appended to the current object after __typename, matching the flat
        // layout fromJson expects.
        TitleAiDataAdapter.write(writer, customScalarAdapters, value.gQLTitleAiData)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
