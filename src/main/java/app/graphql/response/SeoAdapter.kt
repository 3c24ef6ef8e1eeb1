package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Only reads; this companion has no writer, so AiData2 is never serialised back through it.
 */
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
                    0 -> title = c_2.f.fromJson(reader, customScalarAdapters)
                    // Keywords is a nullable list whose entries are not nullable, so a null entry
                    // inside the list fails to read.
                    1 -> keywords = c_2.b(
                        c_2.a(
                            c_2.c(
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
            c_2.f.toJson(writer, customScalarAdapters, value.title)
            writer.name("keywords")
            c_2.b( c_2.a( c_2.c( TypedFragmentAdapter2, true ) ) ).toJson(writer, customScalarAdapters, value.keywords)
        }
    }
}
