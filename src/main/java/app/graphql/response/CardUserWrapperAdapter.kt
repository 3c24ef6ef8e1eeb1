/*
 * Reads an Uploader2 in two passes over one JSON object: first only __typename, then, after
 * rewinding, the whole object through UserAdapter4.readUser. toJson writes __typename and then the
 * user fields into the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CardUserWrapperAdapter : Adapter<Uploader2> {
  val TYPENAME_KEYS = listOf("__typename")
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Uploader2 {
    var typename: String? = null
    
    while (true) {
      when (reader.selectName(TYPENAME_KEYS)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String?
        else -> break
      }
    }
    
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    
    val gQLCardUser = UserAdapter4.readUser(reader, customScalarAdapters)
    // typename!! throws if the object had no __typename, even when readUser succeeded.
    return Uploader2(typename = typename!!,
        gQLCardUser = gQLCardUser)
  }
  
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: Uploader2) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Writes no object braces itself, so the caller supplies the enclosing object.
    UserAdapter4.writeUser(writer, customScalarAdapters, value.gQLCardUser)
  }
}
