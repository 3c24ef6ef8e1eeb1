/*
 * Converts an AiVcgQuality to and from JSON. fromJson reads only __typename in a first pass,
 * rewinds to the start of the same object, and lets AiDataAdapter4.readAiData read the score
 * fields. toJson writes __typename, result and status itself without opening an object, so the
 * caller must already have begun one.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.adapter.AiDataResultType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter

object AiDataAdapter : Adapter<AiVcgQuality> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AiVcgQuality {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.string.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment fields
    reader.rewind()
    // The rewind must come before this call. Otherwise readAiData would start where the typename
    // loop stopped, at the end of the object.
    val aiQualityScoreData = AiDataAdapter4.readAiData(reader, customScalarAdapters)
    // A missing __typename makes the !! throw NullPointerException before any AiVcgQuality is
    // built.
    return AiVcgQuality(
      typename = __typename!!,
      aiQualityScoreData = aiQualityScoreData
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AiVcgQuality) {
    writer.name("__typename")
    Adapters.string.toJson(writer, customScalarAdapters, value.typename)

    val aiQualityScoreData = value.aiQualityScoreData
    writer.name("result")
    AiDataResultType_ResponseAdapter.toJson(writer, customScalarAdapters, aiQualityScoreData.result)
    writer.name("status")
    AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, aiQualityScoreData.status)
  }
}
