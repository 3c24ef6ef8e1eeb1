/*
 * Maps UpdateUser, which holds an optional user object, to and from JSON, passing the user's
 * fields to UserAdapter2 and producing UserDetails from them. UpdateUserAdapter reaches this
 * adapter for the updateUser payload.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UpdateUser
import app.graphql.operations.UserDetails
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UserFieldAdapter : Adapter<UpdateUser> {
  public val RESPONSE_NAMES: List<String> = listOf("user")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUser {
    var user: UserDetails? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> user =
            Adapters.nullable(Adapters.obj(UserAdapter2, true)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // user stays null when the key is missing, and no exception is raised.
    return UpdateUser(
      user = user
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUser
  ) {
    // The user name is written on every call, including when value.user is null.
    writer.name("user")
    Adapters.nullable(Adapters.obj(UserAdapter2, true)).toJson(writer,
        customScalarAdapters, value.user)
  }
}
