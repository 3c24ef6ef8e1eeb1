/*
 * Converts between a JSON object holding a single "code" field and a FeatureGallery value.
 * fromJson reads fields from an object the caller has already opened and keeps only "code". toJson
 * writes that one name and its value into an object the caller has opened.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FeatureGallery
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CodeDataAdapter: Adapter<FeatureGallery> {
    val responseNames = listOf<String>(
        "code"
    )

    /**
     * selectName skips names other than "code", so if "code" never appears, code stays null when
     * FeatureGallery is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureGallery {
        var code: String? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> code = Adapters.stringAdapter2.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return FeatureGallery(
           code = code
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureGallery) {
        writer.name("code")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }

}
