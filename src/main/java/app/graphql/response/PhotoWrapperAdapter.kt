/*
 * Reads a PhotoNode by first taking __typename from the object, then rewinding so
 * PhotoAdapter.readFields parses the whole object into gQLPhotoBasic. toJson writes __typename and
 * then hands the remaining fields to PhotoAdapter.writeFields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoNode

object PhotoWrapperAdapter : Adapter<PhotoNode> {
  val TYPENAME_KEYS = listOf("__typename")
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoNode {
    var typename: String? = null
    
    while (true) {
      when (reader.selectName(TYPENAME_KEYS)) {
        0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters) as String?
        else -> break
      }
    }
    
    // Rewind so the fragment adapter reads the same object from its start
    reader.rewind()
    
    val gQLPhotoBasic = PhotoAdapter.readFields(reader, customScalarAdapters)
    // typename!! throws when the object carries no __typename.
    return PhotoNode(
        __typename = typename!!,
        gQLPhotoBasic = gQLPhotoBasic
    )
  }
  
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoNode) {
    writer.name("__typename")
    Adapters.a.toJson(writer, customScalarAdapters, value.__typename)
    // Adds no braces itself, so the caller must already have opened the enclosing object.
    PhotoAdapter.writeFields(writer, customScalarAdapters, value.gQLPhotoBasic)
  }
}
