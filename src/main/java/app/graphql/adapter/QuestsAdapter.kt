/*
 * Maps the quests result key to a QuestsData through a nullable wrapper around
 * EdgesPageInfoAdapter, and writes it back with the same chain. Reading stops at the first
 * selectName result other than 0.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Quests
import app.graphql.operations.QuestsData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object QuestsAdapter: Adapter<QuestsData> {
  public val RESPONSE_NAMES = listOf("quests")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestsData {
    var _quests: Quests? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null here yields a null quests value instead of an error.
        0 -> _quests = Adapters.nullable(Adapters.objectAdapter(responseAdapter = EdgesPageInfoAdapter, isList = false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent key still produces QuestsData, with a null quests field.
    return QuestsData(
      _quests
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestsData) {
    
        writer.name("quests")
        // Uses the same adapter chain as fromJson, so a null quests value is written as JSON null.
        Adapters.nullable(Adapters.objectAdapter(responseAdapter = EdgesPageInfoAdapter, isList = false)).toJson(writer, customScalarAdapters, value.quests)
    
  }
}
