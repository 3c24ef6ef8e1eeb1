package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads __typename, rewinds, and then reads the user fragment from the start of the same object
 * through UserAdapter4.
 */
object NodeAdapter : a_2<CreatedByCard> {
  val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      CreatedByCard {
    var typename: String? = null
    while (true) {
      // The loop stops at the first field that is not __typename.
      when (reader.selectName(responseNames)) {
        0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment fields are read from the start of the object.
    reader.rewind()
    val cardUser = UserAdapter4.readUser(reader, customScalarAdapters)

    // Throws if __typename was missing from the response.
    return CreatedByCard(
      __typename = typename!!,
      gQLCardUser = cardUser
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: CreatedByCard
  ) {
    writer.name("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.__typename)
    // fieldNames is assigned but not read.
    val fieldNames = UserAdapter4.RESPONSE_NAMES
    UserAdapter4.writeUser(writer, customScalarAdapters, value.gQLCardUser)
  }
}
