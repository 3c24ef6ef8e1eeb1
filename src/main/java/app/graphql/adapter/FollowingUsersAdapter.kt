/*
 * Maps the object holding followingUsers to Following. The nested connection goes to
 * FollowingConnectionAdapter, wrapped by Adapters.adapterOf with true and by Adapters.nullable.
 * Reading and writing use the same wrapping, so a null followingUsers is written as JSON null and
 * read back as null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Following
import app.graphql.operations.FollowingUsers

object FollowingUsersAdapter : Adapter<Following> {

  val RESPONSE_NAMES = listOf(
    "followingUsers"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Following {
    var followingUsers: FollowingUsers? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> followingUsers = Adapters.nullable(Adapters.adapterOf(FollowingConnectionAdapter, true)).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return Following(
      followingUsers = followingUsers
    )
  }

  /**
   * The name is written before the value, as JsonWriter requires inside an object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Following) {
    writer.name("followingUsers")
    Adapters.nullable(Adapters.adapterOf(FollowingConnectionAdapter, true)).toJson(writer, customScalarAdapters, value.followingUsers)
  }
}
