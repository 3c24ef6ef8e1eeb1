package app.graphql.adapter

import app.graphql.operations.ActivateModelReleaseData
import app.graphql.response.ActivateModelReleasePayload
import app.graphql.response.ModelReleaseAdapter2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object ModelReleaseAdapter : a_2<ActivateModelReleaseData> {
  /**
   * First pass reads only __typename; the fragment fields come in the second pass.
   */
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: d_2, customScalarAdapters: n_2): ActivateModelReleaseData {
    var _typename: String? = null
    var _modelRelease:ActivateModelReleasePayload? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind so the fragment adapter reads the same object again
    reader.rewind()
    _modelRelease = ModelReleaseAdapter2.readModelRelease(reader, customScalarAdapters)


    // The payload goes in positionally; a missing typename or a null fragment result throws.
    return ActivateModelReleaseData(
      __typename = _typename!!,
      _modelRelease!!
    )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value: ActivateModelReleaseData) {
    writer.name("__typename")
    c_2.a.toJson(writer, customScalarAdapters, value.__typename)
    // fields is never used; only writeModelRelease emits the fragment keys.
    val fields = ModelReleaseAdapter2.responseNames
    ModelReleaseAdapter2.writeModelRelease(writer, customScalarAdapters, value.gQLActivateModelReleasePayload)
  }
}
