/*
 * Converts a user setting that holds one optional locationVisible flag to and from JSON.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.UserSetting2 as LocationVisibleData

public object LocationVisibleAdapter : Adapter<LocationVisibleData> {
  private val RESPONSE_NAMES: List<String> = listOf("locationVisible")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocationVisibleData {
    var __LocationVisible: Boolean? = null
    // Keeps reading while the next key is locationVisible; any other selectName result stops the
    // loop, and a repeated key keeps the last value.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      __LocationVisible = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
    }
    // A missing key and a JSON null both give a null flag.
    return LocationVisibleData(
      locationVisible = __LocationVisible,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LocationVisibleData,
  ) {
    // Always writes the key, with null when the flag is unset.
    writer.name("locationVisible")
    Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.locationVisible)
  }
}
