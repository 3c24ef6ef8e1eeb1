/*
 * Turns a MoodGalleryNode, named SearchResultNode here, into JSON and back, and uses __typename to
 * decide whether to also read a MoodGalleryCard. fromJson first reads __typename. Only when that
 * type matches MoodGallery does it rewind and let PhotoDetailsAdapter3 read the card from the same
 * object. toJson writes __typename and adds the card fields only when a card is present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.response.MoodGalleryCard
import app.graphql.response.PhotoDetailsAdapter3
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.MoodGalleryNode as SearchResultNode

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
object SearchResultNodeAdapter : Adapter<SearchResultNode> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultNode {
      var moodGalleryCard: MoodGalleryCard? = null
        var __typename: kotlin.String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // A missing __typename is rejected with IllegalStateException before any card is read, so
        // the !! in the return cannot fail.
        if (__typename == null) {
            throw IllegalStateException("__typename was not found")
        } else if (
            possibleTypes("MoodGallery").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)
        ) {
            // Reached only when __typename is "MoodGallery"; for any other name, such as "User",
            // moodGalleryCard stays null.
            reader.rewind()
            moodGalleryCard = PhotoDetailsAdapter3.readPhotoDetails(reader, customScalarAdapters)
        }
        return SearchResultNode(
            typename = __typename!!,
            moodGalleryCard = moodGalleryCard
        )
    }

  override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchResultNode
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // A null card writes nothing beyond __typename, which is the shape fromJson produces for
        // non-MoodGallery types.
        if (value.moodGalleryCard != null) {
            PhotoDetailsAdapter3.writePhotoDetails(
                writer,
                customScalarAdapters,
                value.moodGalleryCard
            )
        }
    }

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("__typename")
}
