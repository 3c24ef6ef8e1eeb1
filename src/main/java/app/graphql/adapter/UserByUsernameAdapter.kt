/*
 * Reads and writes the userByUsername result key, decoding it through a nullable wrapper around
 * PhotosWrapperAdapter and writing it back through the same chain. A missing key or a JSON null
 * both give a null userByUsername.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UserByUsername
import app.graphql.operations.UserByUsernameData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserByUsernameAdapter: Adapter<UserByUsernameData> {
  val RESPONSE_NAMES = listOf("userByUsername")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByUsernameData {
    var _userByUsername: UserByUsername? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only index 0 is acted on; any other selectName result breaks the loop.
        0 -> _userByUsername = Adapters.nullable(Adapters.objectAdapter(responseAdapter = PhotosWrapperAdapter, isList = true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No !! is applied, so UserByUsernameData is built whether or not the user was found.
    return UserByUsernameData(
      _userByUsername
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByUsernameData) {
    
        writer.name("userByUsername")
        // Uses the same nullable PhotosWrapperAdapter chain as fromJson, and writes no object
        // start or end itself.
        Adapters.nullable(Adapters.objectAdapter(responseAdapter = PhotosWrapperAdapter, isList = true)).toJson(writer, customScalarAdapters, value.userByUsername)
    
  }
}
