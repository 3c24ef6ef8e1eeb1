package app.graphql.adapter

import app.graphql.operations.GetMembershipInfo
import app.graphql.operations.MembershipInfoData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Maps getMembershipInfo as a nullable list whose elements may each be null.
 */
object GetMembershipInfoAdapter : a_2<MembershipInfoData> {
    val RESPONSE_NAMES = listOf("getMembershipInfo")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MembershipInfoData {
        var membershipInfo: List<GetMembershipInfo?>? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                // Both the list and each entry are nullable, e.g. [null, {...}] is accepted.
                0 -> membershipInfo = c_2.b(c_2.a(c_2.b(c_2.c(MembershipInfoAdapter, true)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MembershipInfoData(
            membershipInfo = membershipInfo
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: MembershipInfoData) {
        writer.a0("getMembershipInfo")
        c_2.b(c_2.a(c_2.b(c_2.c(MembershipInfoAdapter, true)))).toJson(writer, customScalarAdapters, value.membershipInfo)
    }

}
