/*
 * Decodes the getMembershipInfo response field, a list of membership entries, into
 * MembershipInfoData and encodes it back. Each entry goes through MembershipInfoAdapter, which
 * reads its object twice. For that reason, entries pass through the obj wrapper with its flag set
 * to true.
 */
package app.graphql.adapter

import app.graphql.operations.GetMembershipInfo
import app.graphql.operations.MembershipInfoData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GetMembershipInfoAdapter : Adapter<MembershipInfoData> {
    val RESPONSE_NAMES = listOf("getMembershipInfo")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MembershipInfoData {
        // The Kotlin variable is named membershipInfo, but the JSON key is getMembershipInfo; both
        // methods use that key.
        var membershipInfo: List<GetMembershipInfo?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> membershipInfo = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(MembershipInfoAdapter, true)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MembershipInfoData(
            membershipInfo = membershipInfo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MembershipInfoData) {
        writer.name("getMembershipInfo")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(MembershipInfoAdapter, true)))).toJson(writer, customScalarAdapters, value.membershipInfo)
    }

}
