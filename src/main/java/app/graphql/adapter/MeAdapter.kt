package app.graphql.adapter

import app.graphql.operations.MeData2
import app.graphql.operations.MeUser
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps the me field; a response without it gives MeData2 with me null.
 */
object MeAdapter : a_2<MeData2> {
    val RESPONSE_NAMES = listOf("me")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MeData2 {
        var me: MeUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Keep this chain identical to the one in toJson.
                0 -> me = c_2.b(c_2.c(ProfileAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MeData2(
            me = me
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: MeData2) {
        writer.name("me")
        c_2.b(c_2.c(ProfileAdapter, true)).toJson(writer, customScalarAdapters, value.me)
    }

}
