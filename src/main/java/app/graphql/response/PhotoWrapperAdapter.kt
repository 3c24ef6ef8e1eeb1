package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import y1.JsonReader
import y1.JsonWriter

/**
 * Reads __typename first, then hands the same object to the photo fragment adapter.
 */
object PhotoWrapperAdapter : Adapter<PhotoNode> {
  val TYPENAME_KEYS = listOf("__typename")
  
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoNode {
    var typename: String? = null
    
    // Only __typename is matched here; any other key ends the scan.
    while (true) {
      when (reader.O(TYPENAME_KEYS)) {
        0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters) as String?
        else -> break
      }
    }
    
    // Rewind so the fragment adapter reads the same object from its start
    reader.g()
    
    // The fragment reader consumes the whole object, including keys skipped above.
    val gQLPhotoBasic = PhotoAdapter.readPhoto(reader, customScalarAdapters)
    return PhotoNode(
        typename = typename!!,
        gQLPhotoBasic = gQLPhotoBasic
    )
  }
  
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoNode) {
    // The typename is written before the fragment fields so reading it back finds it first.
    writer.a0("__typename")
    Adapters.a.toJson(writer, customScalarAdapters, value.typename)
    PhotoAdapter.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
  }
}
