package app.graphql.adapter

import app.graphql.operations.MobileUserRegisterData2
import app.graphql.operations.User as UserIdentity
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Holds the required "user" of the register payload.
 */
object UserQueryAdapter2 : a_2<MobileUserRegisterData2> {
  val RESPONSE_NAMES = listOf("user")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): MobileUserRegisterData2 {
    var _user: UserIdentity? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // No nullable wrapper here, so a JSON null for user fails inside the adapter.
        0 -> _user = c_2.c(LegacyUserAdapter, false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing user key throws at the !! here.
    return MobileUserRegisterData2(
      user = _user!!
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: MobileUserRegisterData2
  ) {
    writer.name("user")
    c_2.c(LegacyUserAdapter, false).toJson(writer, customScalarAdapters, value.user)
  }
}
