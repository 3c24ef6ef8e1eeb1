/*
 * Converts the data of the related-stories query. The single key holds up to three layers of
 * nullability, and each present story object is delegated to RelatedStoriesAdapter. The result is
 * built once the key loop ends.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.RelatedStories
import app.graphql.operations.RelatedStoriesData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the data of GetRelateStoryByPhotoId: a nullable list of nullable related stories.
 */
object GetRelateStoryByPhotoIdAdapter : Adapter<RelatedStoriesData> {
    val RESPONSE_NAMES = listOf("getRelateStoryByPhotoId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RelatedStoriesData {
        var relatedStories: List<RelatedStories?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Nulls are allowed at every level: the list, each entry, and the headline inside
                // an entry. For example, [null, {"headline":"x"}] gives [null,
                // RelatedStories("x")], and a JSON null gives a null list, not an empty one.
                0 -> relatedStories = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(RelatedStoriesAdapter, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RelatedStoriesData(relatedStories = relatedStories)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RelatedStoriesData) {
        writer.name("getRelateStoryByPhotoId")
        // Writes the same nesting back. A null list is written as JSON null, and null entries are
        // written as null items.
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(RelatedStoriesAdapter, false)))).toJson(writer, customScalarAdapters, value.relatedStories)
    }
}
