/*
 * Builds a UserByUsername from an object read twice. The first read takes __typename. After
 * reader.rewind(), PhotosAdapter.parse reads onUser. toJson writes __typename and lets
 * PhotosAdapter.write add its fields to the same object, which the caller opens and closes.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.UserByUsername

object PhotosWrapperAdapter : Adapter<UserByUsername> {
  val RESPONSE_NAMES= listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserByUsername{
    var typename: String? = null

    // Only __typename is kept on this pass; other names are skipped until selectName returns -1.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment fields.
    reader.rewind()
    val onUser = PhotosAdapter.parse(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException, after PhotosAdapter has already
    // parsed the object.
    return UserByUsername(typename = typename!!, onUser = onUser)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserByUsername) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    PhotosAdapter.write(writer, customScalarAdapters, value.onUser)
  }
}
