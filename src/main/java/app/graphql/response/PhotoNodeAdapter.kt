package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

public object PhotoNodeAdapter : a_2<Keywords2> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): Keywords2 {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment's fields are read from the same object
    reader.rewind()
    // Rewound reader above lets the keywords fragment see every key again.
    val photo_keyWordsAiData = ResultStatusAdapter.read(reader, customScalarAdapters)
    // Throws a NullPointerException when __typename was not in the object.
    return Keywords2(__typename!!, photo_keyWordsAiData)
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Keywords2) {
    writer.name("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.__typename)
    val keyWordsResponseNames = ResultStatusAdapter.fieldNames
    // Writes the fragment's fields in the same object, straight after __typename.
    ResultStatusAdapter.write(writer, customScalarAdapters, value.gQLKeyWordsAiData)
  }}
