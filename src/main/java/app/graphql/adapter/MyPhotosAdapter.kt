/*
 * Converts MyPhotosData, whose myPhotos field is an optional object handled by PhotoAdapter4.
 */
package app.graphql.adapter

import app.graphql.operations.MyPhotosData
import app.graphql.operations.MyPhotosData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object MyPhotosAdapter : Adapter<MyPhotosData> {
  val RESPONSE_NAMES: List<String> = "myPhotos".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MyPhotosData {
    var myPhotos: MyPhotosData2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // PhotoAdapter4 rewinds the reader after reading __typename. This call wraps it with obj
        // and the flag true, and that pairing should stay intact if either side changes.
        0 -> myPhotos =
            Adapters.nullable(Adapters.obj(PhotoAdapter4,
            true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // With no !!, myPhotos stays null when the name is absent.
    return MyPhotosData(
      myPhotos = myPhotos,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      MyPhotosData) {
    writer.name("myPhotos")
    Adapters.nullable(Adapters.obj(PhotoAdapter4, true)).toJson(writer, customScalarAdapters,
        value.myPhotos)

  }
}
