/*
 * Reads a Node2 in two passes over the same JSON object. The first pass reads __typename. After
 * rewinding, QuestAdapter reads the fields that make up questCard. toJson writes both parts into
 * one object and has no begin or end of its own.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Node2
import app.graphql.response.QuestAdapter

object NodeWrapperAdapter : Adapter<Node2> {
  val RESPONSE_NAMES= listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node2 {
    var typename: String? = null

    // This pass keeps only __typename; selectName skips every other name until it returns -1.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // Read the same object again for the fragment fields.
    reader.rewind()
    val questCard = QuestAdapter.fromJson(reader, customScalarAdapters)
    // __typename is required: if it is absent, !! throws NullPointerException, and this happens
    // only after QuestAdapter has already run.
    return Node2(typename = typename!!, questCard = questCard)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node2) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    QuestAdapter.toJson(writer, customScalarAdapters, value.questCard)
  }
}
