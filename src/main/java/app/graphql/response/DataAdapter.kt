/*
 * Converts CaptchaInfo to and from a JSON object whose single key "data" holds optional captcha
 * data read by CaptchaAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object DataAdapter : Adapter<CaptchaInfo> {
  private val RESPONSE_NAMES: List<String> = listOf("data")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CaptchaInfo {
    var __Data: CaptchaData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __Data = Adapters.nullable(Adapters.obj(CaptchaAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing or null "data" key gives a CaptchaInfo with null data.
    return CaptchaInfo(
      data = __Data,
    )
  }

  /**
   * Writes the key even when data is null, and expects the caller to have opened the enclosing
   * object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CaptchaInfo) {
    writer.name("data")
    Adapters.nullable(Adapters.obj(CaptchaAdapter)).toJson(writer, customScalarAdapters, value.data)
  }
}
