/*
 * Builds a GetAiKeywordDatum by reading a single JSON object twice: once for __typename, and once,
 * after a rewind, through PhotoKeywordsAdapter.readPhotoKeywords for the keyword fields. toJson
 * writes __typename and then lets PhotoKeywordsAdapter.writePhotoKeywords add its fields, so both
 * halves share one JSON object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.GetAiKeywordDatum
import app.graphql.response.PhotoKeywordsAdapter

object PhotoWithKeywordsAdapter : Adapter<GetAiKeywordDatum> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAiKeywordDatum {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )

                else -> break
            }
        }

        // The keyword fields are read from the start of the same object, rewound here.
        reader.rewind()
        val _aiKeyWordsData = PhotoKeywordsAdapter.readPhotoKeywords(
            reader = reader,
            customScalarAdapters = customScalarAdapters
        )
        // typename!! throws a NullPointerException when the object has no __typename field.
        return GetAiKeywordDatum(
            __typename = typename!!,
            gQLAiKeyWordsData = _aiKeyWordsData
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetAiKeywordDatum
    ) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // No beginObject or endObject is called here, so the caller must have the object open.
        PhotoKeywordsAdapter.writePhotoKeywords(writer, customScalarAdapters, value.gQLAiKeyWordsData)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
