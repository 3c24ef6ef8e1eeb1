package app.graphql.adapter

import app.graphql.operations.SubmitSelectedCategoriesData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object SubmitCategoriesAdapter : a_2<SubmitSelectedCategoriesData> {

    /**
     * The only name recognised; any other key ends the read loop.
     */
    val RESPONSE_NAMES = listOf("submitSelectedCategories")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): SubmitSelectedCategoriesData {
        var submitCategories: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // c_2.i reads a Boolean that may be null, so the result never throws on absence.
                0 -> submitCategories = c_2.i.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing key leaves submitSelectedCategories null.
        return SubmitSelectedCategoriesData(submitCategories)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: SubmitSelectedCategoriesData) {
        writer.name("submitSelectedCategories")
        c_2.i.toJson(writer, customScalarAdapters, value.submitSelectedCategories)
    }
}
