/*
 * Reads and writes a user's cover photo URL and user type through companion functions. read loops
 * over coverFields, decoding coverPhotoUrl as a nullable string and type through
 * UserType_ResponseAdapter, then builds UserExtendedDetails. write emits both names in the same
 * order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.graphql.type.adapter.UserType_ResponseAdapter

abstract class UserCoverAdapter : Adapter<UserExtendedDetails> {
  companion object {
      /**
       * Index 0 matches coverPhotoUrl and index 1 matches type in the when below, so this order
       * must stay in step with those branches.
       */
      val coverFields: List<String> = listOf("coverPhotoUrl", "type")

      fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserExtendedDetails
          {
        var coverPhotoUrl: String? = null
        var type: UserType? = null
        while(true) {
          when(reader.selectName(coverFields)) {
            0 -> coverPhotoUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
            1 -> type =
                UserType_ResponseAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // type!! makes type required, so the call throws if it never appeared, while a missing
        // coverPhotoUrl simply stays null.
        return UserExtendedDetails(
          coverPhotoUrl = coverPhotoUrl,
          type = type!!
        )
      }

      /**
       * Writes both fields even when coverPhotoUrl is null, emitting a JSON null for it.
       */
      fun write(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: UserExtendedDetails,
      ) {
        writer.name("coverPhotoUrl")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.coverPhotoUrl)
        writer.name("type")
        UserType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      }
    }
}
