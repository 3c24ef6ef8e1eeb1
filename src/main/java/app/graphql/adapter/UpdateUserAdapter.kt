/*
 * Converts the updateUser response object to and from UpdateUserData, with the nested payload,
 * which may be null, handled by UserFieldAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UpdateUser
import app.graphql.operations.UpdateUserData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UpdateUserAdapter : Adapter<UpdateUserData> {
  public val RESPONSE_NAMES: List<String> = listOf("updateUser")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUserData {
    var updateUser: UpdateUser? = null

    // Each 0 from selectName reads the updateUser value; unknown keys are skipped, and -1 ends the
    // loop at the close of the object.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> updateUser =
            Adapters.nullable(Adapters.obj(UserFieldAdapter, false)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // Because there is no !!, an absent updateUser key produces data whose updateUser is null.
    return UpdateUserData(
      updateUser = updateUser
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserData
  ) {
    writer.name("updateUser")
    Adapters.nullable(Adapters.obj(UserFieldAdapter, false)).toJson(writer,
        customScalarAdapters, value.updateUser)
  }
}
