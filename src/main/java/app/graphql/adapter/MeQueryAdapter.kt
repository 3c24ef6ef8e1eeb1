/*
 * Maps the top-level me field of MeData3 to and from JSON, delegating the nested object to
 * LicensingAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MeData3
import app.graphql.operations.MeData4
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MeQueryAdapter : Adapter<MeData3> {
    val RESPONSE_NAMES = listOf(
        "me",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MeData3 {
        var me: MeData4? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Any key other than me ends the loop. If me never appears, the result carries a
                // null me.
                0 -> me = Adapters.nullable(Adapters.obj(LicensingAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MeData3(
            me = me
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MeData3,
    ) {
        writer.name("me")
        // Uses the same adapter chain as fromJson, so a null me is written under the me key as a
        // JSON null and reads back as null.
        Adapters.nullable(Adapters.obj(LicensingAdapter, false)).toJson(writer, customScalarAdapters, value.me)
    }
}
