/*
 * Converts SubmitSelectedCategoriesData to and from a JSON object whose single
 * submitSelectedCategories key holds a Boolean that may be null. Reading scans keys until
 * selectName no longer returns 0. Writing emits the one key inside an object the caller has
 * opened.
 */
package app.graphql.adapter

import app.graphql.operations.SubmitSelectedCategoriesData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SubmitCategoriesAdapter : Adapter<SubmitSelectedCategoriesData> {

    val RESPONSE_NAMES = listOf("submitSelectedCategories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubmitSelectedCategoriesData {
        var submitCategories: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Adapters.NullableBooleanAdapter reads a Boolean that may be null, so the result never throws on absence.
                0 -> submitCategories = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent key and an explicit null both give SubmitSelectedCategoriesData(null); true
        // and false pass through unchanged.
        return SubmitSelectedCategoriesData(submitCategories)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubmitSelectedCategoriesData) {
        writer.name("submitSelectedCategories")
        // The nullable adapter writes a null value back under the same key.
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.submitSelectedCategories)
    }
}
