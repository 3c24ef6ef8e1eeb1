/*
 * Maps the generatePreview response between JSON and GeneratePreviewData. Its single optional
 * field is read and written through ContentDataAdapter, wrapped in Adapters.obj and
 * Adapters.nullable, and toJson mirrors fromJson's adapter chain.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GeneratePreviewContent
import app.graphql.operations.GeneratePreviewData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GeneratePreviewAdapter : Adapter<GeneratePreviewData> {
    private val RESPONSE_NAMES = listOf("generatePreview")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GeneratePreviewData {
        var generatePreview: GeneratePreviewContent? = null

        while (true) {
            // Index 0 is the only listed name, so any other result from selectName ends the loop;
            // a repeated key overwrites the earlier value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> generatePreview = Adapters.nullable(Adapters.obj(ContentDataAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // No !! here: if the key is absent, generatePreview stays null in the result.
        return GeneratePreviewData(
            generatePreview = generatePreview
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GeneratePreviewData) {
        writer.name("generatePreview")
        Adapters.nullable(Adapters.obj(ContentDataAdapter, false)).toJson(writer, customScalarAdapters, value.generatePreview)
    }
}
