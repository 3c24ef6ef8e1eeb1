package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.MeData3
import app.graphql.operations.MeData4
import json.JsonReader
import json.JsonWriter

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
            when (reader.O(RESPONSE_NAMES)) {
                // LicensingAdapter gets false here, and the nullable wrapper lets me be null.
                0 -> me = Adapters.b(Adapters.c(LicensingAdapter, false)).fromJson(reader, customScalarAdapters)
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
        writer.a0("me")
        Adapters.b(Adapters.c(LicensingAdapter, false)).toJson(writer, customScalarAdapters, value.me)
    }
}
