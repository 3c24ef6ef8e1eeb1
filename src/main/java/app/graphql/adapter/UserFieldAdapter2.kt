/*
 * Converts UserData4, whose optional user object is handled by UserTypeAdapter, to and from JSON.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UserData4
import app.graphql.operations.UserNode
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserFieldAdapter2 : Adapter<UserData4> {
  val RESPONSE_NAMES: List<String> = listOf("user")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData4 {
    var _user: UserNode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The true flag buffers the user object before UserTypeAdapter reads it, which its
        // reader.rewind calls need. A JSON null gives a null user.
        0 -> _user = Adapters.nullable(Adapters.obj(UserTypeAdapter, true)).fromJson(reader,
            customScalarAdapters) as UserNode?
        else -> break
      }
    }
    return UserData4(
      user = _user
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData4) {
    writer.name("user")
    // Writing uses the same nullable wrapper and buffered flag as the read path.
    Adapters.nullable(
      Adapters.obj(UserTypeAdapter, true)
    ).toJson(writer, customScalarAdapters, value.user)
  }
}
