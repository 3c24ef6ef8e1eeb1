/*
 * Carries the single me field of a query result. It reads the current user object through
 * ProfileAdapter into MeData2 and writes it back under the same key. A response without the key,
 * or with null, yields a null user.
 */
package app.graphql.adapter

import app.graphql.operations.MeData2
import app.graphql.operations.MeUser
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MeAdapter : Adapter<MeData2> {
    val RESPONSE_NAMES = listOf("me")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeData2 {
        var me: MeUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // toJson rebuilds the same nullable obj chain, so keep the two in step when
                // changing either one.
                0 -> me = Adapters.nullable(Adapters.obj(ProfileAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MeData2(
            me = me
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeData2) {
        writer.name("me")
        Adapters.nullable(Adapters.obj(ProfileAdapter, true)).toJson(writer, customScalarAdapters, value.me)
    }

}
