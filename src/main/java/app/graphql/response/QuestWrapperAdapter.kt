/*
 * Converts LikedByUsers to and from JSON. Reading takes __typename, rewinds, and has
 * LikesConnectionAdapter.read parse the liked-by-users list from that same object. Writing emits
 * __typename first and then lets LikesConnectionAdapter.write add its own fields after it.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestWrapperAdapter : Adapter<LikedByUsers> {
  val typenameField: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedByUsers
      {
    var typename: String? = null
    while(true) {
      when(reader.selectName(typenameField)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }
    // Without this rewind, LikesConnectionAdapter would begin where the __typename scan stopped
    // and could miss fields it needs.
    reader.rewind()
    val likedByUsersList = LikesConnectionAdapter.read(reader, customScalarAdapters)
    // A missing __typename makes typename!! throw rather than produce a partial object.
    return LikedByUsers(
      __typename = typename!!,
      gQLPhotoLikedByUsersList = likedByUsersList
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikedByUsers,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    LikesConnectionAdapter.write(writer, customScalarAdapters, value.gQLPhotoLikedByUsersList)
  }
}
