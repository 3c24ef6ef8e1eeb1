/*
 * Decodes the licensing field into MeData4 by passing the nested object to
 * AutoLicensingSettingAdapter, which then reads autoLicensingSetting. This gives a two-level
 * nullable chain: licensing can be null, and when present its setting can also be null. toJson
 * writes the same chain back with the same wrappers.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.AutoLicensingSettingData
import app.graphql.operations.MeData4

object LicensingAdapter : Adapter<MeData4> {

  val RESPONSE_NAMES = listOf(
    "licensing"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeData4 {
    var licensing: AutoLicensingSettingData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> licensing = Adapters.nullable(Adapters.adapterOf(AutoLicensingSettingAdapter, false)).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return MeData4(
      licensing = licensing
    )
  }

  /**
   * Keep this wrapping identical to fromJson so written output reads back unchanged.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeData4) {
    writer.name("licensing")
    Adapters.nullable(Adapters.adapterOf(AutoLicensingSettingAdapter, false)).toJson(writer, customScalarAdapters, value.licensing)
  }
}
