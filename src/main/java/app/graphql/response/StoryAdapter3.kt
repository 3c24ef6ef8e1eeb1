package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader

abstract class StoryAdapter3 : Adapter<StoryDetailsExtended> {
  companion object {
      val storyFields: List<String> = listOf("createdAt", "viewCount", "storyPulse", "likedByUsers",
        "photosInStory")

      /**
       * Reads only the story fields and leaves the reader where the loop stopped, for the caller
       * to continue or rewind.
       */
      fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          StoryDetailsExtended {
        var createdAt: String? = null
        var viewCount: Int? = null
        var storyPulse: StoryPulse? = null
        var likedByUsers: LikedByUsers2? = null
        var photosInStory: List<StoryDetailsExtendedPhotosInStory>? = null
        while(true) {
          // Keys outside storyFields end the loop, so a field that comes after an unknown key is
          // left null.
          when(reader.O(storyFields)) {
            0 -> createdAt = Adapters.f.fromJson(reader, customScalarAdapters) as String?
            1 -> viewCount = Adapters.b.fromJson(reader, customScalarAdapters) as Int
            2 -> storyPulse = Adapters.b(Adapters.c(HighestAdapter,false)).fromJson(reader, customScalarAdapters) as StoryPulse?
            3 -> likedByUsers = Adapters.b(Adapters.c(LikedByUsersAdapter,false)).fromJson(reader, customScalarAdapters) as LikedByUsers2?
            4 -> photosInStory = Adapters.b(Adapters.a(Adapters.b(Adapters.c(PhotoInfoAdapter2,false)))).fromJson(reader, customScalarAdapters) as List<StoryDetailsExtendedPhotosInStory>?
            else -> break
          }
        }
        return StoryDetailsExtended(
          createdAt = createdAt,
          viewCount = viewCount!!,
          storyPulse = storyPulse,
          likedByUsers = likedByUsers,
          photosInStory = photosInStory
        )
      }
    }
}
