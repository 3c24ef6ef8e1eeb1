/*
 * Reads and writes extended story fields (created time, view count, pulse, likers and photos)
 * through functions on the companion object. read loops over storyFields, sends each known name to
 * its scalar or nested object adapter, then builds StoryDetailsExtended. toJson writes the same
 * five names in the same order. Nested objects go through HighestAdapter, LikedByUsersAdapter and
 * PhotoInfoAdapter2, so changes there change this JSON too.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.PhotosInStory as StoryDetailsExtendedPhotosInStory
import app.graphql.response.PhotosInStory

abstract class StoryAdapter3 : Adapter<StoryDetailsExtended> {
  companion object {
      /**
       * The position of each name fixes the index matched in read, so createdAt is 0 and
       * photosInStory is 4; reordering this list requires reordering the when branches.
       */
      val storyFields: List<String> = listOf("createdAt", "viewCount", "storyPulse", "likedByUsers",
        "photosInStory")

      fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          StoryDetailsExtended {
        var createdAt: String? = null
        var viewCount: Int? = null
        var storyPulse: AggregateResult? = null
        var likedByUsers: LikedByUsers2? = null
        var photosInStory: List<PhotosInStory?>? = null
        while(true) {
          when(reader.selectName(storyFields)) {
            // createdAt may be null, but viewCount uses the non-null IntAdapter, so a JSON null
            // there fails the read.
            0 -> createdAt = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
            1 -> viewCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters) as Int
            // storyPulse and likedByUsers are nullable objects, so a JSON null leaves them null.
            2 -> storyPulse = Adapters.nullable(Adapters.obj(HighestAdapter,false)).fromJson(reader, customScalarAdapters) as StoryPulse?
            3 -> likedByUsers = Adapters.nullable(Adapters.obj(LikedByUsersAdapter,false)).fromJson(reader, customScalarAdapters) as LikedByUsers2?
            4 -> photosInStory = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoInfoAdapter2,false)))).fromJson(reader, customScalarAdapters) as List<StoryDetailsExtendedPhotosInStory>?
            else -> break
          }
        }
        // viewCount!! throws if the field never appeared, which makes viewCount the one required
        // field; the other four stay null when absent.
        return StoryDetailsExtended(
          createdAt = createdAt,
          viewCount = viewCount!!,
          storyPulse = storyPulse,
          likedByUsers = likedByUsers,
          photosInStory = photosInStory
        )
      }

      /**
       * Mirrors read field for field and adapter for adapter; null nullable values are written as
       * JSON null rather than skipped.
       */
      fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryDetailsExtended) {
          writer.name("createdAt")
          Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
          writer.name("viewCount")
          Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
          writer.name("storyPulse")
          Adapters.nullable(Adapters.obj(HighestAdapter,false)).toJson(writer, customScalarAdapters, value.storyPulse)
          writer.name("likedByUsers")
          Adapters.nullable(Adapters.obj(LikedByUsersAdapter,false)).toJson(writer, customScalarAdapters, value.likedByUsers)
          writer.name("photosInStory")
          Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoInfoAdapter2,false)))).toJson(writer, customScalarAdapters, value.photosInStory)
      }
    }
}
