/*
 * Maps the object holding the galleries field to GalleriesQueryData. GalleriesConnectionAdapter
 * decodes the nested value under Adapters.adapterOf with true and Adapters.nullable. fromJson
 * stops at the first selectName result outside RESPONSE_NAMES and then builds the data, so a
 * missing galleries field gives null rather than an error.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.GalleriesNode
import app.graphql.operations.GalleriesQueryData

object GalleriesAdapter : Adapter<GalleriesQueryData> {

  val RESPONSE_NAMES = listOf(
    "galleries"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleriesQueryData {
    var galleries: GalleriesNode? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> galleries = Adapters.nullable(Adapters.adapterOf(GalleriesConnectionAdapter, true)).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return GalleriesQueryData(
      galleries = galleries
    )
  }

  /**
   * Writes only the name and value; the braces of the enclosing object come from the caller.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleriesQueryData) {
    writer.name("galleries")
    Adapters.nullable(Adapters.adapterOf(GalleriesConnectionAdapter, true)).toJson(writer, customScalarAdapters, value.galleries)
  }
}
