/*
 * Converts Keywords2 to and from JSON as __typename plus fields that ResultStatusAdapter owns.
 * fromJson reads the type name, rewinds to the start of the object and lets
 * ResultStatusAdapter.read parse the rest. toJson writes the type name and then hands
 * gQLKeyWordsAiData to ResultStatusAdapter.write, which writes into the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PhotoNodeAdapter : Adapter<Keywords2> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Keywords2 {
    var __typename: String? = null
    // The loop exits on any selectName result except 0. If __typename is missing, the !! at the
    // return throws.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment's fields are read from the same object
    reader.rewind()
    val photo_keyWordsAiData = ResultStatusAdapter.read(reader, customScalarAdapters)
    return Keywords2(__typename!!, photo_keyWordsAiData)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Keywords2) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val keyWordsResponseNames = ResultStatusAdapter.fieldNames
    ResultStatusAdapter.write(writer, customScalarAdapters, value.gQLKeyWordsAiData)
  }}
