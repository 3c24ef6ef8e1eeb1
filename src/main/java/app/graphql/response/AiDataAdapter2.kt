package app.graphql.response

import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Reads and writes Human as __typename plus the AI-data fragment fields, all flattened into one
 * JSON object.
 */
public object AiDataAdapter2 : a_2<Human> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): Human {
    var __typename: String? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment's fields are read from the same object
    reader.g()
    val human_aiData = AiDataResultAdapter2.read(reader, customScalarAdapters)
    // __typename is only set if the object had that key; a missing one throws a
    // NullPointerException here.
    return Human(__typename!!, human_aiData)
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Human) {
    writer.a0("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.typename)
    // This list is never read; the fragment's keys are written inline below.
    val aiDataResponseNames = AiDataResultAdapter2.RESPONSE_NAMES
    val aiData = value.humanAiData
    writer.a0("result")
    c_2.d.toJson(writer, customScalarAdapters, aiData.result)
    writer.a0("status")
    AiDataStatusType_ResponseAdapter.toJson(writer, customScalarAdapters, aiData.status)
  }}
