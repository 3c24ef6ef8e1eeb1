/*
 * Reads and writes FeatureStoryData by delegating its one field, "featureStory", to
 * ModelLegacyIdAdapter through obj with false and a nullable wrapper. fromJson and toJson build
 * the same obj(...).nullable() chain, so the field is read and written with one adapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FeatureStory
import app.graphql.operations.FeatureStoryData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object FeatureStoryQueryAdapter: Adapter<FeatureStoryData> {
    val responseNames = listOf<String>(
        "featureStory"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureStoryData {
        var featureStory: FeatureStory? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> featureStory = obj(ModelLegacyIdAdapter, false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // featureStory is null both when the JSON value is null and when the field is absent;
        // nothing here tells the two cases apart.
        return FeatureStoryData(
           featureStory = featureStory
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureStoryData) {
        writer.name("featureStory")
        obj(ModelLegacyIdAdapter, false).nullable().toJson(writer, customScalarAdapters, value.featureStory)
    }

}
