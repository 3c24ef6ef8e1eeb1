/*
 * Builds a Photos3 from one object read twice. The first read takes __typename. After
 * reader.rewind(), ConnectionAdapter6.readConnection reads photosList. Writing reverses this: it
 * emits __typename and then the connection fields into the same object, which the caller has
 * opened.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Photos3
import app.graphql.response.ConnectionAdapter6

object PhotosResultAdapter : Adapter<Photos3> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos3 {
    var typename: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment fields.
    reader.rewind()
    // rewind() goes back to the start of the current object, so readConnection sees every key
    // again, __typename included.
    val photosList = ConnectionAdapter6.readConnection(reader, customScalarAdapters)
    // The arguments are positional: typename first, then photosList. !! throws
    // NullPointerException if __typename was absent.
    return Photos3(typename!!, photosList)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photos3) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    ConnectionAdapter6.writeConnection(writer, customScalarAdapters, value.photosList)
  }
}
