/*
 * Reads a JSON object with a boolean "result" and an enum "status" into HumanAiData2, using a read
 * function on the companion of an abstract adapter.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

internal abstract class AiDataResultAdapter2 : Adapter<HumanAiData2> {
  companion object {
    val RESPONSE_NAMES: List<String> = listOf("result", "status")

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HumanAiData2 {
      var __Result: Boolean? = null
      var __Status: AiDataStatusType? = null
      // Each listed key is read by its index, and any other selectName result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __Result = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> __Status = AiDataStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing key leaves its variable null, so the !! throws here.
      return HumanAiData2(
        result = __Result!!,
        status = __Status!!,
      )
    }
  }
}
