/*
 * Parses ActivateModelReleaseData by reading "__typename", rewinding the reader, and passing the
 * same object to ModelReleaseAdapter2.readModelRelease for the ActivateModelReleasePayload fields.
 * Serialising writes "__typename" and then calls writeModelRelease, so both parts go into one JSON
 * object. The reader handed to fromJson must support rewind.
 */
package app.graphql.adapter

import app.graphql.operations.ActivateModelReleaseData
import app.graphql.response.ActivateModelReleasePayload
import app.graphql.response.ModelReleaseAdapter2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ModelReleaseAdapter : Adapter<ActivateModelReleaseData> {
  val RESPONSE_NAMES = listOf("__typename")

  /**
   * The loop stops at the first selectName result other than 0; the payload fields are then read
   * by readModelRelease from the rewound position.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivateModelReleaseData {
    var _typename: String? = null
    var _modelRelease:ActivateModelReleasePayload? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object again
    reader.rewind()
    _modelRelease = ModelReleaseAdapter2.readModelRelease(reader, customScalarAdapters)


    // The payload is passed by position after __typename; both go through !! and throw
    // NullPointerException when absent.
    return ActivateModelReleaseData(
      __typename = _typename!!,
      _modelRelease!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ActivateModelReleaseData) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val fields = ModelReleaseAdapter2.responseNames
    ModelReleaseAdapter2.writeModelRelease(writer, customScalarAdapters, value.gQLActivateModelReleasePayload)
  }
}
