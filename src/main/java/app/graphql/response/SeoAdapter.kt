/*
 * Reads and writes SEO data, made of an optional title and an optional keyword list, into AiData2
 * through companion functions. Each keyword is an object carrying __typename plus fragment fields.
 * It is decoded by TypedFragmentAdapter2, which rewinds the reader to read those fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class SeoAdapter : Adapter<Any?> {
    companion object {
        val RESPONSE_NAMES =
            listOf("title", "keywords")

        fun readSeo(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): AiData2 {
            var title: String? = null
            var keywords: List<Keyword>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Only the list is nullable. Unlike the edges and images lists, its entries
                    // are not wrapped in nullable, so each entry is expected to be an object.
                    1 -> keywords = Adapters.nullable(
                        Adapters.list(
                            Adapters.obj(
                                TypedFragmentAdapter2,
                                true
                            )
                        )
                    ).fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }
            return AiData2(
                title = title,
                keywords = keywords
            )
        }

        fun writeSeo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AiData2) {
            writer.name("title")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("keywords")
            // Uses the same chain as readSeo, so keywords round-trip through
            // TypedFragmentAdapter2.
            Adapters.nullable( Adapters.list( Adapters.obj( TypedFragmentAdapter2, true ) ) ).toJson(writer, customScalarAdapters, value.keywords)
        }
    }
}
