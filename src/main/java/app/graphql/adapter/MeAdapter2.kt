/*
 * Reads and writes MeData5, whose only field, me, is decoded by ModelAdapter under
 * Adapters.adapterOf with true and Adapters.nullable. A missing or null me gives a MeData5 with me
 * set to null. No field here is required, and no null assertion is made.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Me2
import app.graphql.operations.MeData5

object MeAdapter2 : Adapter<MeData5> {

  val RESPONSE_NAMES = listOf(
    "me"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeData5 {
    var me: Me2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> me = Adapters.nullable(Adapters.adapterOf(ModelAdapter, true)).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return MeData5(
      me = me
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeData5) {
    writer.name("me")
    Adapters.nullable(Adapters.adapterOf(ModelAdapter, true)).toJson(writer, customScalarAdapters, value.me)
  }
}
