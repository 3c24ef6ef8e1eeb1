/*
 * Converts Keywords to and from JSON. Reading first scans for __typename, then rewinds so
 * ResultStatusAdapter can read the AI data from the same object. Writing emits __typename and lets
 * ResultStatusAdapter add the remaining fields to that object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeywordsAdapter : Adapter<Keywords> {
  val typenameField: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Keywords {
    var typename: String? = null
    while(true) {
      when(reader.selectName(typenameField)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }
    // The __typename scan has moved the reader forward, so rewinding lets ResultStatusAdapter
    // start again from the object's first field.
    reader.rewind()
    val aiData0 = ResultStatusAdapter.read(reader, customScalarAdapters)
    // If the JSON carried no __typename, typename!! throws here.
    return Keywords(
      __typename = typename!!,
      gQLKeyWordsAiData = aiData0
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Keywords,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ResultStatusAdapter.write(writer, customScalarAdapters, value.gQLKeyWordsAiData)
  }
}
