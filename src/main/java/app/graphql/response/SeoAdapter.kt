package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Only reads; this companion has no writer, so AiData2 is never serialised back through it.
 */
abstract class SeoAdapter : a_2<Any?> {
    companion object {
        val RESPONSE_NAMES =
            listOf("title", "keywords")

        fun readSeo(
            reader: d_2,
            customScalarAdapters: n_2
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

        fun writeSeo(writer: JsonWriter, customScalarAdapters: n_2, value: AiData2) {
            writer.name("title")
            c_2.f.toJson(writer, customScalarAdapters, value.title)
            writer.name("keywords")
            c_2.b( c_2.a( c_2.c( TypedFragmentAdapter2, true ) ) ).toJson(writer, customScalarAdapters, value.keywords)
        }
    }
}
