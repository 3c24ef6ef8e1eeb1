package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoInfoAdapter2 : Adapter<PhotosInStory> {
  val responseNames: List<String> = listOf(
      "photoInfo"
  )

  /**
   * Reads names until selectName returns anything but 0, keeping the last photoInfo seen; if none
   * appears, photoInfo is null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotosInStory {
    var _photoInfo: PhotoInfo2? = null
    loop@ while (true) {
      when (reader.selectName(responseNames)) {
        0 -> _photoInfo =
            Adapters.nullable(Adapters.obj(CopyrightAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return PhotosInStory(
        photoInfo = _photoInfo
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotosInStory
  ) {
    // Writes no beginObject or endObject here, so the caller must frame the object.
    writer.name("photoInfo")
        Adapters.nullable(Adapters.obj(CopyrightAdapter, true))
        .toJson(writer, customScalarAdapters, value.photoInfo)
  }
}
