/*
 * Turns one direct-upload result object into a DirectUpload. It first reads __typename, then
 * rewinds the reader and lets DirectUploadAdapter2.readDirectUpload decode the same object again
 * for the upload fields. Writing emits __typename and then DirectUploadAdapter2's fields into the
 * same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.DirectUpload
import app.graphql.response.DirectUploadAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ResultAdapter: Adapter<DirectUpload> {
  public val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DirectUpload {
    var _typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    
    // Rewinding to the start of the current object is required, because the loop has already
    // advanced past fields that readDirectUpload needs.
    reader.rewind()
    val directUpload = DirectUploadAdapter2.readDirectUpload(reader, customScalarAdapters)

    // The !! throws if __typename was missing, even though the upload fields have already been
    // parsed.
    return DirectUpload(
      _typename!!,
      directUpload
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DirectUpload) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    
    // Adds the upload fields to the object after __typename; the caller opens and closes the
    // object.
    DirectUploadAdapter2.writeDirectUpload(writer, customScalarAdapters, value.directUpload)
  }
}
