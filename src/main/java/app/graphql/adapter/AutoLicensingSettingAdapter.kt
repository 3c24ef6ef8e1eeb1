/*
 * Converts between AutoLicensingSettingData and a JSON object that holds the optional
 * autoLicensingSetting field. fromJson expects the caller to have already opened the object. It
 * reads until the reader offers no further name from RESPONSE_NAMES. toJson writes only the field
 * name and value, so opening and closing the object is left to the caller.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AutoLicensingSettingData
import com.ixnoto.core.graphql.type.AutoLicensingSetting
import com.ixnoto.core.graphql.type.adapter.AutoLicensingSetting_ResponseAdapter

object AutoLicensingSettingAdapter : Adapter<AutoLicensingSettingData> {

  /**
   * Each name's position is the index selectName returns, so this list must stay in step with the
   * when branches in fromJson.
   */
  val RESPONSE_NAMES = listOf(
    "autoLicensingSetting"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutoLicensingSettingData {
    var autoLicensingSetting: AutoLicensingSetting? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> autoLicensingSetting = Adapters.nullable(AutoLicensingSetting_ResponseAdapter).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return AutoLicensingSettingData(
      autoLicensingSetting = autoLicensingSetting
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AutoLicensingSettingData) {
    writer.name("autoLicensingSetting")
    Adapters.nullable(AutoLicensingSetting_ResponseAdapter).toJson(writer, customScalarAdapters, value.autoLicensingSetting)
  }
}
