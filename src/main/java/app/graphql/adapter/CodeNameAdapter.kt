/*
 * Maps a JSON object with code and name to an ExploreSetting and back. GetExploreSettingsAdapter
 * uses it for each non-null element of its settings list.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.ExploreSetting

object CodeNameAdapter : Adapter<ExploreSetting> {
  val RESPONSE_NAMES = listOf("code", "name")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExploreSetting {
    var _code: Int? = null
    var _name: String? = null
    // selectName returns -1 once the object has no more names, which ends the loop. Unknown names
    // are skipped.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _code = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)

        1 -> _name = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // Both fields are nullable, so an empty object {} gives ExploreSetting(code = null, name =
    // null) instead of an error.
    return ExploreSetting(code = _code, name = _name)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: ExploreSetting) {
    writer.name("code")
    Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, _value.code)
    writer.name("name")
    Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, _value.name)
  }
}
