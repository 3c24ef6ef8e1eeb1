package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.CopyrightAiData2 as CopyrightAiData

object AiDataWrapperAdapter : Adapter<Copyright> {
    val responseNames = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Copyright {
        var typeName: String? = null
        var gQLCopyrightAiData: CopyrightAiData? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    continue@loop
                }
                else -> {
                    break@loop
                }
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.rewind()
        gQLCopyrightAiData = CopyrightAiDataAdapter.read(reader, customScalarAdapters)
        // typeName!! throws NullPointerException if no __typename was read before the loop
        // stopped.
        return Copyright(typeName!!, gQLCopyrightAiData!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Copyright) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CopyrightAiDataAdapter.write(writer, customScalarAdapters, value.gQLCopyrightAiData)
    }
}
