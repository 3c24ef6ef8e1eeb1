package app.graphql.adapter

import app.graphql.operations.MeData2
import app.graphql.operations.MeUser
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Maps the me field; a response without it gives MeData2 with me null.
 */
object MeAdapter : a_2<MeData2> {
    val RESPONSE_NAMES = listOf("me")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MeData2 {
        var me: MeUser? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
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
        writer.a0("me")
        c_2.b(c_2.c(ProfileAdapter, true)).toJson(writer, customScalarAdapters, value.me)
    }

}
