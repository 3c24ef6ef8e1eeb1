/*
 * Converts a Human to and from JSON. fromJson first reads __typename, then rewinds and lets
 * AiDataResultAdapter2.read parse the fragment fields from the same object. toJson writes
 * __typename and then the fragment's result and status fields into that one object, so both
 * directions use the same flat layout.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AiDataAdapter2 : Adapter<Human> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Human {
    var __typename: String? = null
    // The loop ends as soon as selectName returns anything other than 0. If __typename never
    // appears it stays null, and the !! at the return throws.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment's fields are read from the same object
    reader.rewind()
    val human_aiData = AiDataResultAdapter2.read(reader, customScalarAdapters)
    return Human(__typename!!, human_aiData)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Human) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val aiDataResponseNames = AiDataResultAdapter2.RESPONSE_NAMES
    val aiData = value.gQLHumanAiData
    writer.name("result")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, aiData.result)
    writer.name("status")
    AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, aiData.status)
  }}
