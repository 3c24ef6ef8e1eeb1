/*
 * Reads and writes MobileUserRegisterData2, an object whose only field "user" is required.
 * LegacyUserAdapter parses that field into the type imported here as UserIdentity. Unlike the
 * adapters that call this one, no nullable wrapper surrounds obj, and the obj flag is false.
 */
package app.graphql.adapter

import app.graphql.operations.MobileUserRegisterData2
import app.graphql.operations.User as UserIdentity
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserQueryAdapter2 : Adapter<MobileUserRegisterData2> {
  val RESPONSE_NAMES = listOf("user")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MobileUserRegisterData2 {
    var _user: UserIdentity? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _user = Adapters.obj(LegacyUserAdapter, false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without a "user" field the !! throws NullPointerException, so the enclosing
    // mobileUserRegister object fails to parse as a whole.
    return MobileUserRegisterData2(
      user = _user!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MobileUserRegisterData2
  ) {
    // Writes the name and then the user object through the same non-nullable chain used for
    // reading.
    writer.name("user")
    Adapters.obj(LegacyUserAdapter, false).toJson(writer, customScalarAdapters, value.user)
  }
}
