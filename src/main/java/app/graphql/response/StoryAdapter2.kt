/*
 * Reads and writes a story card by mapping eleven JSON keys onto StoryCard fields, in the fixed
 * order of RESPONSE_NAMES. Only id is required. Every other field may be null, including the
 * nested author, comment, cover and selection objects. read and write sit on the companion of an
 * abstract adapter, and each nested object goes through its own adapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLStoryCard as StoryCard

internal abstract class StoryAdapter2 : Adapter<StoryCard> {
  companion object {
    /**
     * Each name's position is the index matched in read's when branches, so reordering this list
     * means renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "canonicalPath", "headline", "fullStory", "isLikedByMe", "notSafeForWork", "createdBy", "comments", "featureDate", "photoCoversInStory", "selectedBy")

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryCard {
      var __Id: String? = null
      var __CanonicalPath: String? = null
      var __Headline: String? = null
      var __FullStory: String? = null
      var __IsLikedByMe: Boolean? = null
      var __NotSafeForWork: Boolean? = null
      var __CreatedBy: CreatedByCard? = null
      var __Comments: Comments? = null
      var __FeatureDate: String? = null
      var __PhotoCoversInStory: List<PhotoCoversInStory?>? = null
      var __SelectedBy: SelectedBy2? = null
      // Each pass reads the value for one recognised key. Any other selectName result ends the
      // loop, and a key seen twice keeps its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is the only field read with a non-nullable adapter.
          0 -> __Id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __CanonicalPath = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __Headline = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> __FullStory = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> __IsLikedByMe = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> __NotSafeForWork = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> __CreatedBy = Adapters.nullable(Adapters.obj(NodeAdapter, true)).fromJson(reader, customScalarAdapters)
          7 -> __Comments = Adapters.nullable(Adapters.obj(CommentsCountAdapter)).fromJson(reader, customScalarAdapters)
          8 -> __FeatureDate = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Both the covers list and each cover may be null, so a list like [null, {...}] keeps
          // two entries.
          9 -> __PhotoCoversInStory = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoInfoAdapter)))).fromJson(reader, customScalarAdapters)
          10 -> __SelectedBy = Adapters.nullable(Adapters.obj(SelectedByAdapter2)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing id leaves __Id null, so the !! throws; every other missing key becomes a null
      // field.
      return StoryCard(
        id = __Id!!,
        canonicalPath = __CanonicalPath,
        headline = __Headline,
        fullStory = __FullStory,
        isLikedByMe = __IsLikedByMe,
        notSafeForWork = __NotSafeForWork,
        createdBy = __CreatedBy,
        comments = __Comments,
        featureDate = __FeatureDate,
        photoCoversInStory = __PhotoCoversInStory,
        selectedBy = __SelectedBy,
      )
    }

    /**
     * Writes all eleven keys in the same order as RESPONSE_NAMES, with null values for unset
     * fields, into an object the caller has already opened.
     */
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryCard) {
      writer.name("id")
      Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("canonicalPath")
      Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.canonicalPath)
      writer.name("headline")
      Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
      writer.name("fullStory")
      Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.fullStory)
      writer.name("isLikedByMe")
      Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLikedByMe)
      writer.name("notSafeForWork")
      Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.notSafeForWork)
      writer.name("createdBy")
      // Uses the same adapter chain as the createdBy branch in read.
      Adapters.nullable(Adapters.obj(NodeAdapter, true)).toJson(writer, customScalarAdapters, value.createdBy)
      writer.name("comments")
      Adapters.nullable(Adapters.obj(CommentsCountAdapter)).toJson(writer, customScalarAdapters, value.comments)
      writer.name("featureDate")
      Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.featureDate)
      writer.name("photoCoversInStory")
      // A null list is written as null, and null entries inside a list are written as null
      // entries.
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoInfoAdapter)))).toJson(writer, customScalarAdapters, value.photoCoversInStory)
      writer.name("selectedBy")
      Adapters.nullable(Adapters.obj(SelectedByAdapter2)).toJson(writer, customScalarAdapters, value.selectedBy)
    }
  }
}
