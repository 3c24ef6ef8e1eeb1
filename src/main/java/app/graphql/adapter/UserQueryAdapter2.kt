package app.graphql.adapter

import app.graphql.operations.MobileUserRegisterData2
import app.graphql.operations.UserIdentity
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Holds the required "user" of the register payload.
 */
object UserQueryAdapter2 : a_2<MobileUserRegisterData2> {
  val RESPONSE_NAMES = listOf("user")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): MobileUserRegisterData2 {
    var _user: UserIdentity? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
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
    writer.a0("user")
    c_2.c(LegacyUserAdapter, false).toJson(writer, customScalarAdapters, value.user)
  }
}
