package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter

sealed class MembershipInfoAdapter : u1.a_2<MembershipInfo2> {
    companion object {
        /**
         * Order defines indexes: "tier" is 2 and "uploadLimit" is 3, matching the when branches.
         */
        val MEMBERSHIP_INFO_FIELDS = listOf("exclusivePayoutPercentage", "nonExclusivePayoutPercentage", "tier", "uploadLimit")
        fun readMembershipInfo(reader: y1.d_2, customScalarAdapters: u1.n_2): MembershipInfo2 {
            var exclusivePayoutPercentage: String? = null
            var nonExclusivePayoutPercentage: String? = null
            var tier: MembershipTier? = null
            var uploadLimit: Int? = null
            while (true) {
                when (reader.O(MEMBERSHIP_INFO_FIELDS)) {
                    0 -> exclusivePayoutPercentage = u1.c_2.a.fromJson(
                        reader,
                        customScalarAdapters
                    )
                    1 -> nonExclusivePayoutPercentage = u1.c_2.a.fromJson(
                        reader,
                        customScalarAdapters
                    )
                    2 -> tier = MembershipTier_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    3 -> uploadLimit = u1.c_2.b.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // All four fields are required; any missing key throws here. The payout percentages
            // stay strings as received.
            return MembershipInfo2(
                uploadLimit = uploadLimit!!,
                exclusivePayoutPercentage = exclusivePayoutPercentage!!,
                nonExclusivePayoutPercentage = nonExclusivePayoutPercentage!!,
                tier = tier!!
            )
        }
    }
}
