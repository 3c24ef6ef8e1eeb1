/*
 * Converts a GQLUserPersonalAndProfile, which wraps one optional userProfile object, between JSON
 * and Kotlin. The nested object goes to ProfileAdapter in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLUserPersonalAndProfile as UserPersonalAndProfile

abstract class UserProfileDataAdapter : Adapter<UserPersonalAndProfile> {
  companion object {
    /**
     * Only userProfile is matched, and no other field in the object changes the result.
     */
    val RESPONSE_NAMES: List<String> = listOf("userProfile")

    internal fun readUserProfileData(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserPersonalAndProfile {
      var userProfile: UserProfile? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> userProfile = Adapters.nullable(Adapters.obj(ProfileAdapter,
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field is required here: when userProfile is absent, the result holds null.
      // PhotographerDataAdapter, by contrast, throws when photographer is missing.
      return UserPersonalAndProfile(userProfile = userProfile,
      )
    }

    internal fun writeUserProfileData(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UserPersonalAndProfile,
    ) {
      writer.name("userProfile")
      Adapters.nullable(Adapters.obj(ProfileAdapter, false)).toJson(writer, customScalarAdapters,
          value.userProfile)
    }
  }
}
