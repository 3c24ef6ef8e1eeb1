/*
 * Reads a Quest2 whose quest details depend on the runtime type. __typename is always required.
 * When that typename matches the "Quest" possible types, the reader is rewound and
 * QuestAdapter2.readQuest decodes the same object into onQuest. toJson writes the typename and
 * then the quest fields only when onQuest is set.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Quest2
import app.graphql.response.GQLQuest
import app.graphql.response.QuestAdapter2
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestTypeAdapter: Adapter<Quest2> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Quest2 {
    var this__typename: String? = null
    var onQuest: GQLQuest? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> this__typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename throws an IllegalStateException here, before the type check.
    this__typename ?:throw IllegalStateException("__typename was not found".toString())

    // For typename "Quest" the check is true and the object is read a second time. For any other
    // typename, onQuest stays null and no rewind occurs.
    if (possibleTypes("Quest").evaluate(customScalarAdapters.adapterContext.variables(), this__typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onQuest = QuestAdapter2.readQuest(reader, customScalarAdapters)
    }

    // The returned onQuest is non-null only when the possible-types check passed.
    return Quest2(
      this__typename!!,
      onQuest
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Quest2) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // A null onQuest writes nothing beyond __typename, so the output matches what fromJson
      // builds for non-Quest types.
      value.onQuest?.let { QuestAdapter2.writeQuest(writer, customScalarAdapters, it) }
  }
}
