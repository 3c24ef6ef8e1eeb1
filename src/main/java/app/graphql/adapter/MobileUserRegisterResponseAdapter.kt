/*
 * Reads and writes MobileUserRegisterData, whose "mobileUserRegister" field is an optional object
 * parsed by UserQueryAdapter2. That adapter in turn requires a nested "user". The obj flag is
 * false, as for the other adapters here that read each field once without rewinding. toJson writes
 * the name and passes the possibly-null value to the same chain used for reading.
 */
package app.graphql.adapter

import app.graphql.operations.MobileUserRegisterData
import app.graphql.operations.MobileUserRegisterData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MobileUserRegisterResponseAdapter : Adapter<MobileUserRegisterData> {
  val RESPONSE_NAMES = listOf("mobileUserRegister")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MobileUserRegisterData {
    var _mobileUserRegister: MobileUserRegisterData2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _mobileUserRegister = Adapters.nullable(Adapters.obj(UserQueryAdapter2, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without "mobileUserRegister" gives data with a null field, not a failure.
    return MobileUserRegisterData(
      mobileUserRegister = _mobileUserRegister
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MobileUserRegisterData) {
    writer.name("mobileUserRegister")
    Adapters.nullable(Adapters.obj(UserQueryAdapter2, false)).toJson(writer, customScalarAdapters, value.mobileUserRegister)
  }
}
