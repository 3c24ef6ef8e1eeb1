package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.Quest2
import app.graphql.response.GQLQuest
import app.graphql.response.QuestAdapter2
import app.graphql.util.KeyNameMapper
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

/**
 * Reads a Quest2 whose Quest fragment is filled only when the concrete typename matches "Quest" in
 * the schema.
 */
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

    // A missing typename fails here with a clear message instead of a later null assertion.
    this__typename ?:throw IllegalStateException("__typename was not found".toString())

    // When the type does not match, onQuest stays null and the object is not read a second time.
    if (KeyNameMapper.typeMatches(KeyNameMapper.typeSet("Quest"), customScalarAdapters.schema.typeNames(), this__typename!!, customScalarAdapters.schema)) {
      reader.rewind()
      onQuest = QuestAdapter2.readQuest(reader, customScalarAdapters)
    }

    return Quest2(
      this__typename!!,
      onQuest
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Quest2) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment fields are written only when onQuest is present, so a non-matching type
      // writes just its typename.
      value.onQuest?.let { QuestAdapter2.writeQuest(writer, customScalarAdapters, it) }
  }
}
