/*
 * Maps one related-story object between JSON and RelatedStories. The single nullable key is
 * collected in a loop over the object's keys and then built into the value.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.RelatedStories
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps one related story: its headline, which may be null.
 */
object RelatedStoriesAdapter : Adapter<RelatedStories> {
    val RESPONSE_NAMES = listOf("headline")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RelatedStories {
        var headline: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null and an absent key both leave headline null, and unknown keys are
                // skipped by selectName.
                0 -> headline = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RelatedStories(headline = headline)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RelatedStories) {
        writer.name("headline")
        // Only this one key is written; the enclosing object is opened by the list and object
        // wrappers of the caller.
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
    }
}
