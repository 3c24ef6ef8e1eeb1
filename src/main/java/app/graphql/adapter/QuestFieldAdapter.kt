/*
 * Converts a JSON object with an optional quest key into QuestData2 and back, delegating the
 * nested quest object to QuestAdapter2. fromJson tolerates a missing key by leaving quest null,
 * and it keeps looping until selectName returns no listed index.
 */
package app.graphql.adapter

import app.graphql.operations.Quest3
import app.graphql.operations.QuestData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestFieldAdapter : Adapter<QuestData2> {
  val RESPONSE_NAMES = listOf(
    "quest"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestData2
      {
    var quest: Quest3? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 matches "quest" in RESPONSE_NAMES; reading and writing use the same wrapped
        // QuestAdapter2 so both directions agree.
        0 -> quest = Adapters.nullable(Adapters.obj(QuestAdapter2, true)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // No !! is applied here, so a response without quest decodes to QuestData2 with a null quest.
    return QuestData2(
      quest = quest
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: QuestData2
  ) {
    // The key name must precede the value written by the wrapped adapter, and it must match
    // RESPONSE_NAMES so the value reads back.
    writer.name("quest")
    Adapters.nullable(Adapters.obj(QuestAdapter2, true)).toJson(writer, customScalarAdapters,
        value.quest)
  }
}
