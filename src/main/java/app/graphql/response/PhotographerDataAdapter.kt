/*
 * Converts a GQLUserCard, which wraps one required photographer object, between JSON and Kotlin.
 * The nested object goes to UserAdapter5 in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLUserCard as UserCard

abstract class PhotographerDataAdapter : Adapter<UserCard> {
  companion object {
    val RESPONSE_NAMES: List<String> = listOf("photographer")

    internal fun readPhotographerData(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserCard {
      var photographer: Photographer2? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> photographer =
              Adapters.obj(UserAdapter5, true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // photographer is required: if the field is absent, photographer!! throws a
      // NullPointerException. It is read without a nullable wrapper, unlike the other nested
      // objects in these adapters.
      return UserCard(photographer = photographer!!,
      )
    }

    internal fun writePhotographerData(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserCard,
    ) {
      // The caller opens and closes the surrounding object; only this one field is written.
      writer.name("photographer")
      Adapters.obj(UserAdapter5, true).toJson(writer, customScalarAdapters, value.photographer)
    }
  }
}
