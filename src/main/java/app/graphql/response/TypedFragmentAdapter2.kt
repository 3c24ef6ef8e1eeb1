package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object TypedFragmentAdapter2 : a_2<Keyword> {
    val RESPONSE_NAMES =
        listOf("__typename")

    /**
     * Reads the typename, rewinds, then delegates the keyword fields to KeywordAdapter.
     */
    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): Keyword {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so the fragment fields are read from the same object.
        reader.rewind()
        val aiDataKeyword = KeywordAdapter.read(reader, customScalarAdapters)
        // A response without __typename throws here.
        return Keyword(
            __typename = typename!!,
            gQLAiDataKeyword = aiDataKeyword
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: Keyword,
    ) {
        value as Keyword
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        KeywordAdapter.write(writer, customScalarAdapters, value.aiDataKeyword)
    }
}
