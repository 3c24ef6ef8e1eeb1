/*
 * Maps a quality-tier fragment's result and status keys onto QualityTierData2, decoding each enum
 * through its generated response adapter. Callers use the companion's read and write directly.
 * read accepts the two keys in either order. write always emits result before status, inside an
 * object the caller has opened and will close.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.QualityTierType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public abstract class QualityTierDataAdapter : Adapter<QualityTierData2> {
 public companion object {
  /**
   * These positions must match the when branches in read: 0 is result, 1 is status.
   */
  public val FIELD_NAMES: List<String> = listOf(
      "result",
      "status"
  )

  public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QualityTierData2 {
   var result: QualityTierType? = null
   var status: AiDataStatusType? = null
   while (true) {
    when (reader.selectName(FIELD_NAMES)) {
     0 -> result = QualityTierType_ResponseAdapter.fromJson(reader, customScalarAdapters)
     1 -> status = AiDataStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)
     else -> break
    }
   }
   // Both values are mandatory, so a response lacking either key throws NullPointerException at
   // these !! checks instead of yielding a partial object.
   return QualityTierData2(
    result = result!!,
    status = status!!,
   )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QualityTierData2) {
      writer.name("result")
      QualityTierType_ResponseAdapter.toJson(writer, customScalarAdapters, value.result)
      writer.name("status")
      AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
  }
 }
}
