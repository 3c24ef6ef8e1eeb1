/*
 * Converts an Nsfw value to and from GraphQL response JSON. fromJson reads only __typename in its
 * own loop, rewinds the reader, and then lets AiDataAdapter2.readAiData read the fragment fields
 * from the same object. toJson writes __typename and then writes the fragment's result and status
 * itself, without going through AiDataAdapter2. Because of the rewind, the typename pass must come
 * first and the fragment pass must start again at the beginning of the object.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.adapter.AiDataResultType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.AiDataAdapter5 as AiDataAdapter2

object AiDataAdapter3 : Adapter<Nsfw> {
    /**
     * Only __typename is matched here; every other field is left for the fragment reader.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Nsfw {
        var typeName: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // go back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val nsfwAiData = AiDataAdapter2.readAiData(reader, customScalarAdapters)
        return Nsfw(
                __typename = typeName!!,
                gQLNsfwAiData = nsfwAiData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Nsfw) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val nsfwAiData = value.gQLNsfwAiData
        writer.name("result")
        AiDataResultType_ResponseAdapter.toJson(writer, customScalarAdapters, nsfwAiData.result)
        writer.name("status")
        AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, nsfwAiData.status)
    }
}
