/*
 * Reads and writes GetAiQualityDataV2, which pairs a __typename string with gQLAiQualityData
 * handled by PhotoFieldsAdapter. fromJson first scans the object for __typename, then rewinds and
 * lets PhotoFieldsAdapter.readFields read the same object from the start; toJson writes __typename
 * and then the fields.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.GetAiQualityDataV2
import app.graphql.response.PhotoFieldsAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoAdapter6 : Adapter<GetAiQualityDataV2> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAiQualityDataV2 {
    var _typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without the rewind, readFields would start after the names the loop already consumed, so the
    // reader must support rewinding.
    reader.rewind()
    val aiQualityData = PhotoFieldsAdapter.readFields(reader, customScalarAdapters)
    // The !! throws NullPointerException if __typename was absent.
    return GetAiQualityDataV2(
      __typename = _typename!!,
      gQLAiQualityData = aiQualityData
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAiQualityDataV2
  ) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PhotoFieldsAdapter.writeFields(writer, customScalarAdapters, value.gQLAiQualityData)
  }
}
