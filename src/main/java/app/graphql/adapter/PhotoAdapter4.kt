package app.graphql.adapter

import app.graphql.operations.MyPhotosData2
import app.graphql.response.ConnectionAdapter6
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * Adapter for MyPhotosData2. "__typename" is read here, and the rest of the object is read by
 * ConnectionAdapter6.
 */
internal object PhotoAdapter4 : a_2<MyPhotosData2> {
  val RESPONSE_NAMES: List<String> = "__typename".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      MyPhotosData2 {
    var typename: String? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Back to the start of the object so the fragment reads its own fields.
    reader.g()
    val photosList = ConnectionAdapter6.readConnection(reader, customScalarAdapters)
    // The `!!` throws NullPointerException if "__typename" was absent or null.
    return MyPhotosData2(
      typename = typename!!,
      photosList = photosList,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      MyPhotosData2) {
    writer.a0("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.typename)
    val data = value.photosList
    // No key is written for photosList: writeConnection emits its fields into the same object.
    ConnectionAdapter6.writeConnection(writer, customScalarAdapters, data)

  }
}
