/*
 * Converts a WinnerList. fromJson reads __typename, then rewinds and lets
 * ContentTypeAdapter.fromJson parse the winner from the same object. toJson writes __typename and
 * then the winner's photo and topic inline. CardAdapter2 writes photo, and UserAvatarAdapter,
 * imported under the alias ReleaseFragmentAdapter, writes topic.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.UserAvatarAdapter as ReleaseFragmentAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PhotoTopicNodeAdapter : Adapter<WinnerList> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WinnerList {
    var __typename: String? = null
    // The loop stops when selectName returns anything other than 0. If __typename never arrives,
    // the !! at the return throws.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // the fragment's fields are read from the same object
    reader.rewind()
    val node_questWinner = ContentTypeAdapter.fromJson(reader, customScalarAdapters)
    return WinnerList(__typename!!, node_questWinner)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WinnerList) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    val winnerResponseNames = ContentTypeAdapter.FIELD_NAMES
    val winner = value.winner
    // photo and topic both go through nullable wrappers, so a null value for either is written as
    // JSON null.
    writer.name("photo")
    Adapters.nullable(Adapters.obj(CardAdapter2, true)).toJson(writer, customScalarAdapters, winner.photo)
    writer.name("topic")
    Adapters.nullable(Adapters.obj(ReleaseFragmentAdapter, true)).toJson(writer, customScalarAdapters, winner.topic)
  }}
