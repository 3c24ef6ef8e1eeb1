/*
 * Converts a UserProfile of five optional strings (about, city, email, state, country) between
 * JSON and Kotlin. Each field goes through the nullable string adapter, so none is required.
 * Reading accepts the fields in any order. Writing emits all five names in list order every time.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProfileAdapter : Adapter<UserProfile> {
  /**
   * A name's position in this list is its branch index in fromJson: about 0, city 1, email 2,
   * state 3, country 4. Adding a field means extending both this list and the when.
   */
  val RESPONSE_NAMES: List<String> = listOf("about", "city", "email", "state", "country")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfile {
    var about: String? = null
    var city: String? = null
    var email: String? = null
    var state: String? = null
    var country: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> about = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> city = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> email = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> state = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> country = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Any field absent from the object stays null, so an input holding only city gives a profile
    // with the other four fields null.
    return UserProfile(
      about = about, 
      city = city, 
      email = email, 
      state = state, 
      country = country,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserProfile,
  ) {
    writer.name("about")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.about)
    writer.name("city")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
    writer.name("email")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
    writer.name("state")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)
    writer.name("country")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
  }
}
