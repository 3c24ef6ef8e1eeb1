/*
 * Converts CreatedByCard to and from JSON. fromJson reads "__typename", rewinds to the object's
 * start, and passes the whole object to UserAdapter4.readUser for the card-user fragment. toJson
 * writes "__typename" and then calls UserAdapter4.writeUser.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter : Adapter<CreatedByCard> {
  val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreatedByCard {
    var typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment fields are read from the start of the object.
    reader.rewind()
    // readUser needs the reader at the object's start; without the rewind, fields consumed while
    // scanning for "__typename" would be lost to it.
    val cardUser = UserAdapter4.readUser(reader, customScalarAdapters)

    // If "__typename" was absent, typename!! throws a NullPointerException instead of building the
    // card.
    return CreatedByCard(
      __typename = typename!!,
      gQLCardUser = cardUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CreatedByCard
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fieldNames = UserAdapter4.RESPONSE_NAMES
    UserAdapter4.writeUser(writer, customScalarAdapters, value.gQLCardUser)
  }
}
