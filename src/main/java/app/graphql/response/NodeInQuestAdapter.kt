/*
 * Converts a QuestEdge between JSON and Kotlin. A QuestEdge is a nullable node, handled by
 * CameraGearAdapter, plus a required inQuest flag. Reading accepts the two fields in any order,
 * and writing puts node before inQuest.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeInQuestAdapter : Adapter<QuestEdge> {
  val RESPONSE_NAMES: List<String> = listOf("node", "inQuest")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestEdge {
    var node: PhotoNode2? = null
    var inQuest: Boolean? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> node = Adapters.nullable(Adapters.obj(CameraGearAdapter, true)).fromJson(reader,
            customScalarAdapters)
        1 -> inQuest = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // node may be null, but if inQuest is missing, inQuest!! throws a NullPointerException.
    return QuestEdge(node = node, inQuest = inQuest!!,
    )}

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestEdge) {
    writer.name("node")
    // The node goes through the same nullable CameraGearAdapter chain as in fromJson, with the
    // same true flag.
    Adapters.nullable(Adapters.obj(CameraGearAdapter, true)).toJson(writer, customScalarAdapters,
        value.node)
    writer.name("inQuest")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.inQuest)
  }
}
