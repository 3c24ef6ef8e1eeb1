/*
 * Converts DirectUpload3 to and from JSON. fromJson first picks out "__typename", then rewinds the
 * reader so that DirectUploadAdapter2.readDirectUpload can parse the same object from its start
 * into the fragment. toJson writes "__typename" and then delegates the fragment fields to
 * DirectUploadAdapter2.writeDirectUpload.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DirectUploadAdapter : Adapter<DirectUpload3> {
  val responseNames: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DirectUpload3 {
    var typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment fields are read from the start of the object.
    reader.rewind()
    // Without the rewind, fields that came before or alongside "__typename" would already be
    // consumed and missing from the fragment.
    val directUpload = DirectUploadAdapter2.readDirectUpload(reader, customScalarAdapters)

    // typename!! throws a NullPointerException if the object had no "__typename", so a missing
    // type name makes parsing fail rather than yield a partial object.
    return DirectUpload3(
      __typename = typename!!,
      gQLDirectUpload = directUpload
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DirectUpload3
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fieldNames = DirectUploadAdapter2.FIELD_NAMES
    DirectUploadAdapter2.writeDirectUpload(writer, customScalarAdapters, value.gQLDirectUpload)
  }
}
