/*
 * Maps the getTopCategories response between JSON and TopCategoriesData. The value is a list read
 * through CategoryDataAdapter, wrapped so that both the list and each element are nullable, and
 * toJson writes it back through the identical chain. GetTopCategory is imported under the alias
 * TopCategories.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GetTopCategory as TopCategories
import app.graphql.operations.TopCategoriesData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TopCategoriesAdapter : Adapter<TopCategoriesData> {
    private val RESPONSE_NAMES = listOf("getTopCategories")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopCategoriesData {
        var getTopCategories: List<TopCategories?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The declared type List<TopCategories?>? admits both a null list and null entries
                // inside it, matching the two nullable wrappers in the chain.
                0 -> getTopCategories = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(CategoryDataAdapter, true)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent key also leaves the list null.
        return TopCategoriesData(
            getTopCategories = getTopCategories
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopCategoriesData) {
        writer.name("getTopCategories")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(CategoryDataAdapter, true)))).toJson(writer, customScalarAdapters, value.getTopCategories)
    }
}
