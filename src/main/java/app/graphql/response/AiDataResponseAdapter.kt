package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object AiDataResponseAdapter : a_2<TitleWithAiData> {

    /**
     * Only __typename is consumed here; the rewind lets TitleAiDataAdapter parse the same object
     * from its start.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): TitleWithAiData {
        var typename: String? = null
        loop@ while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewind so the fragment fields are read from the same object
        reader.g()
        val aiData = TitleAiDataAdapter.parse(reader, customScalarAdapters)
        return TitleWithAiData(
            typename!!,
            aiData
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: TitleWithAiData) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // Fragment fields are appended to the current object after __typename, matching the flat
        // layout fromJson expects.
        TitleAiDataAdapter.write(writer, customScalarAdapters, value.aiData)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
