/*
 * Decodes a keyword object into Keyword by reading __typename, rewinding, and handing the same
 * object to KeywordAdapter for the fragment fields. toJson writes __typename and then lets
 * KeywordAdapter append its fields, so reads and writes both work on one flat object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter2 : Adapter<Keyword> {
    val RESPONSE_NAMES =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Keyword {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so the fragment fields are read from the same object.
        reader.rewind()
        val aiDataKeyword = KeywordAdapter.read(reader, customScalarAdapters)
        // If __typename is missing, typename!! throws NullPointerException before any Keyword is
        // built.
        return Keyword(
            __typename = typename!!,
            gQLAiDataKeyword = aiDataKeyword
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Keyword,
    ) {
        value as Keyword
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Fields are appended to the object the caller opened; this method neither opens nor
        // closes one.
        KeywordAdapter.write(writer, customScalarAdapters, value.aiDataKeyword)
    }
}
