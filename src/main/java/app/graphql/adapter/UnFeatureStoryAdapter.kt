/*
 * Reads and writes UnFeatureStoryData, whose only field, "unFeatureStory", is an
 * UnFeatureStoryInput handled by LegacyIdAdapter2 through obj with false and a nullable wrapper.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UnFeatureStoryData
import app.graphql.operations.UnFeatureStoryInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import com.apollographql.apollo3.api.nullable

object UnFeatureStoryAdapter: Adapter<UnFeatureStoryData> {
    val responseNames = listOf<String>(
        "unFeatureStory"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnFeatureStoryData {
        var unFeatureStory: UnFeatureStoryInput? = null

        // selectName skips unknown names and returns -1 at the end of the object; a JSON null or a
        // missing field leaves unFeatureStory null.
        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> unFeatureStory = obj(LegacyIdAdapter2, false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return UnFeatureStoryData(
           unFeatureStory = unFeatureStory
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnFeatureStoryData) {
        // The name is written in every case, so a null value is emitted as "unFeatureStory": null
        // rather than left out.
        writer.name("unFeatureStory")
        obj(LegacyIdAdapter2, false).nullable().toJson(writer, customScalarAdapters, value.unFeatureStory)
    }

}
