package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object KeywordsAdapter : Adapter<Keywords> {
  val typenameField: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Keywords {
    var typename: String? = null
    while(true) {
      when(reader.O(typenameField)) {
        0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters) as String
        else -> break
      }
    }
    // Rewinds to the start of the object so ResultStatusAdapter reads the same fields the typename
    // loop passed over.
    reader.g()
    val aiData0 = ResultStatusAdapter.read(reader, customScalarAdapters)
    return Keywords(
      typename = typename!!,
      aiData = aiData0
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Keywords,
  ) {
    writer.a0("__typename")
    Adapters.a.toJson(writer, customScalarAdapters, value.typename)
    // aiData fields are written into the same object as __typename, matching the flat read.
    ResultStatusAdapter.write(writer, customScalarAdapters, value.aiData)
  }
}
