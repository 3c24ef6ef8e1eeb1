/*
 * Converts EnabledFeaturedPhotographerData, whose only field enabledFeaturedPhotographer is a
 * nullable string, to and from JSON.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.EnabledFeaturedPhotographerData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EnabledFeaturedPhotographerAdapter : Adapter<EnabledFeaturedPhotographerData> {
  val RESPONSE_NAMES: List<String> = listOf("enabledFeaturedPhotographer")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EnabledFeaturedPhotographerData {
    var _enabledFeaturedPhotographer: String? = null
    // Names are read until selectName returns -1, and unknown names are skipped; if the field is
    // missing or JSON null, the value stays null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _enabledFeaturedPhotographer = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EnabledFeaturedPhotographerData(
      enabledFeaturedPhotographer = _enabledFeaturedPhotographer
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EnabledFeaturedPhotographerData) {

    writer.name("enabledFeaturedPhotographer")
    // A null value is written as JSON null, so the enabledFeaturedPhotographer name appears in the
    // output every time.
    Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.enabledFeaturedPhotographer)
  }
}
