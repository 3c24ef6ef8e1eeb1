/*
 * Reads a Photo2 whose photo-specific part is optional. It always reads __typename, then checks
 * whether that typename belongs to the "Photo" possible types. Only on a match does it rewind and
 * let CommentsAdapter.readComments fill onPhoto. When writing, it emits __typename and adds the
 * onPhoto fields only if they are present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.OnPhoto
import app.graphql.operations.Photo2
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PhotoTypeAdapter: Adapter<Photo2> {
  public val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photo2 {
    var this__typename: String? = null
    var onPhoto: OnPhoto? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> this__typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename throws an IllegalStateException with a message, before any type check
    // runs.
    this__typename ?:throw IllegalStateException("__typename was not found".toString())

    // The check passes only when the typename is in the "Photo" possible-types set. A typename of
    // "Photo" leads to a rewind and readComments, while any other typename leaves onPhoto null and
    // skips the second pass.
    if (possibleTypes("Photo").evaluate(customScalarAdapters.adapterContext.variables(), this__typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPhoto = CommentsAdapter.readComments(reader, customScalarAdapters)
    }

    // onPhoto is null whenever the type check failed.
    return Photo2(
      this__typename!!,
    onPhoto
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photo2) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // When onPhoto is null, only __typename is written, which matches what fromJson produces for
      // a non-Photo typename.
      value.onPhoto?.let { CommentsAdapter.writeComments(writer, customScalarAdapters, it) }
  }
}
