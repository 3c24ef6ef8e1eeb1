/*
 * Converts PublishPhotoData, whose optional publishPhoto object is handled by
 * PublishPhotoMutationAdapter, to and from JSON.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PublishPhotoData
import app.graphql.operations.PublishPhotoMutation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PublishPhotoAdapter : Adapter<PublishPhotoData> {
  val RESPONSE_NAMES: List<String> = listOf("publishPhoto")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PublishPhotoData {
    var _publishPhoto: PublishPhotoMutation? = null
    // The loop ends when selectName returns -1, and any name other than publishPhoto is skipped.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null or an absent publishPhoto leaves the result null; the false flag reads the
        // object without buffering.
        0 -> _publishPhoto = Adapters.nullable(Adapters.obj(PublishPhotoMutationAdapter,
            false)).fromJson(reader, customScalarAdapters) as PublishPhotoMutation?
        else -> break
      }
    }
    return PublishPhotoData(
      publishPhoto = _publishPhoto
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublishPhotoData
  ) {
    writer.name("publishPhoto")
    // A null value is written as JSON null, so the publishPhoto name is emitted every time.
    Adapters.nullable(Adapters.obj(PublishPhotoMutationAdapter,
        false)).toJson(writer, customScalarAdapters, value.publishPhoto)
  }
}
