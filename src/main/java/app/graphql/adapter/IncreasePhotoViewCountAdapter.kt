/*
 * Reads and writes the Boolean increasePhotoViewCount result as IncreasePhotoViewCountData. The
 * value is nullable in both directions. fromJson returns a null field when the key is missing, and
 * toJson hands a null value directly to NullableBooleanAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.IncreasePhotoViewCountData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IncreasePhotoViewCountAdapter : Adapter<IncreasePhotoViewCountData> {
  val RESPONSE_NAMES = listOf(
    "increasePhotoViewCount"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IncreasePhotoViewCountData {
    var increasePhotoViewCount: Boolean? = null

    // Index 0 is the only branch. Any other result from selectName, such as reaching the end of
    // the object, ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> increasePhotoViewCount = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Construction never fails: true, false and a missing key each map to the field as read.
    return IncreasePhotoViewCountData(
      increasePhotoViewCount = increasePhotoViewCount
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: IncreasePhotoViewCountData
  ) {
    writer.name("increasePhotoViewCount")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.increasePhotoViewCount)
  }
}
