/*
 * Converts MyStats5 to and from JSON. Its highlights field is a nullable list of nullable
 * Highlight items, imported here as PhotosConnection, which are read by WindowStatsAdapter,
 * imported as PhotoConnection3.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyStats5
import app.graphql.operations.Highlight as PhotosConnection
import app.graphql.adapter.WindowStatsAdapter as PhotoConnection3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HighlightsAdapter : Adapter<MyStats5> {
  val RESPONSE_NAMES: List<String> = listOf("highlights")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStats5 {
    var _highlights: List<PhotosConnection?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The outer nullable lets highlights itself be null, and the inner nullable lets single
        // elements be null. For example, [null, {...}] gives a two-item list whose first item is
        // null.
        0 -> _highlights = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoConnection3, false)))).fromJson(reader, customScalarAdapters) as List<PhotosConnection?>?
        else -> break
      }
    }

    return MyStats5(
      `highlights` = _highlights
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStats5) {

    writer.name("highlights")
    // This mirrors the read nesting, so a null at either level is written back as JSON null.
    Adapters.nullable(
      Adapters.list(
        Adapters.nullable(
          Adapters.obj(PhotoConnection3, false)
        )
      )
    ).toJson(writer, customScalarAdapters, value.`highlights`)
  }
}
