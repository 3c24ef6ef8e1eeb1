package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object QuestWrapperAdapter : Adapter<LikedByUsers> {
  val typenameField: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedByUsers
      {
    var typename: String? = null
    while(true) {
      when(reader.O(typenameField)) {
        0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }
    // Rewinding is needed because the typename loop may already have consumed keys that
    // LikesConnectionAdapter needs.
    reader.g()
    val likedByUsersList = LikesConnectionAdapter.read(reader, customScalarAdapters)
    return LikedByUsers(
      typename = typename!!,
      likedByUsersList = likedByUsersList
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikedByUsers,
  ) {
    writer.a0("__typename")
    Adapters.a.toJson(writer, customScalarAdapters, value.typename)
    LikesConnectionAdapter.write(writer, customScalarAdapters, value.likedByUsersList)
  }
}
