package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.OnPhoto
import app.graphql.operations.Photo2
import app.graphql.util.KeyNameMapper
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

/**
 * Builds a Photo2 whose Photo fragment is filled only when the typename matches "Photo" in the
 * schema.
 */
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

    // Typename is required for the match below. Its absence throws IllegalStateException.
    this__typename ?:throw IllegalStateException("__typename was not found".toString())

    // When the types do not match, onPhoto stays null and the comment fields are never read.
    if (KeyNameMapper.typeMatches(KeyNameMapper.typeSet("Photo"), customScalarAdapters.schema.typeNames(), this__typename!!, customScalarAdapters.schema)) {
      // The comment fields may appear before "__typename", so the reader must restart from the
      // object start.
      reader.rewind()
      onPhoto = CommentsAdapter.readComments(reader, customScalarAdapters)
    }

    return Photo2(
      this__typename!!,
    onPhoto
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photo2) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Comment fields are written only when onPhoto exists.
      value.onPhoto?.let { CommentsAdapter.writeComments(writer, customScalarAdapters, it) }
  }
}
