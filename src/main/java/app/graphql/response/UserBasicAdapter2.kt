/*
 * Converts a SelectedBy3 user summary to and from JSON. fromJson expects the reader to be inside
 * the object already and matches each field name against RESPONSE_NAMES. The enum field goes
 * through UserType_ResponseAdapter, and the nested avatar goes through ImagesAdapter6. toJson
 * writes the same four fields in the same order and never opens or closes the enclosing object, so
 * its caller must do that.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.graphql.type.adapter.UserType_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.nullable
import app.graphql.Adapters.obj

object UserBasicAdapter2 : Adapter<SelectedBy3> {
  /**
   * The position of each name is the index that selectName returns. For example "type" yields 2,
   * which selects the UserType branch below.
   */
  val RESPONSE_NAMES: List<String> = listOf(
      "legacyId",
      "username",
      "type",
      "avatar",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SelectedBy3 {
    var legacyId: String? = null

    var username: String? = null

    var type: UserType? = null

    var avatar: Avatar4? = null

    // The loop assigns fields in whatever order they arrive and ends when selectName returns a
    // value outside 0 to 3.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> legacyId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> username = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = UserType_ResponseAdapter.fromJson(reader, customScalarAdapters)
        // The false flag reads avatar without buffering it. The nullable wrapper lets a JSON null
        // become a null avatar.
        3 -> avatar = nullable(obj(ImagesAdapter6, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // legacyId, username and type are required, so each !! throws if its field was absent. A
    // missing avatar simply stays null.
    return SelectedBy3(
        legacyId = legacyId!!,
        username = username!!,
        type = type!!,
        avatar = avatar
    )
  }

  /**
   * Writes each field name before its value, and writes a null avatar as JSON null through the
   * nullable wrapper.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SelectedBy3
  ) {
    writer.name("legacyId")
    StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    writer.name("username")
    StringAdapter.toJson(writer, customScalarAdapters, value.username)
    writer.name("type")
    UserType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("avatar")
    nullable(obj(ImagesAdapter6, false)).toJson(writer, customScalarAdapters, value.avatar)
  }
}
