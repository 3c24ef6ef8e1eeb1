/*
 * Reads a membership info JSON object into a MembershipInfo2. read only forwards to
 * readMembershipInfo. That method matches each name against MEMBERSHIP_INFO_FIELDS, decodes the
 * value with the adapter for that field, and stops at the first result that is not a listed index.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters

sealed class MembershipInfoAdapter : Adapter<MembershipInfo2> {
    companion object {
        /**
         * Positions 0 to 3 match the when branches below. The order differs from the constructor's
         * parameter order, and this has no effect because the constructor call uses named
         * arguments.
         */
        val MEMBERSHIP_INFO_FIELDS = listOf("exclusivePayoutPercentage", "nonExclusivePayoutPercentage", "tier", "uploadLimit")
        // The name that the membership info wrapper (adapter.MembershipInfoAdapter) calls it by.
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MembershipInfo2 = readMembershipInfo(reader, customScalarAdapters)

        fun readMembershipInfo(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MembershipInfo2 {
            var exclusivePayoutPercentage: String? = null
            var nonExclusivePayoutPercentage: String? = null
            var tier: MembershipTier? = null
            var uploadLimit: Int? = null
            while (true) {
                when (reader.selectName(MEMBERSHIP_INFO_FIELDS)) {
                    0 -> exclusivePayoutPercentage = Adapters.StringAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )
                    1 -> nonExclusivePayoutPercentage = Adapters.StringAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )
                    2 -> tier = MembershipTier_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    3 -> uploadLimit = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // All four fields are required. A missing one makes its !! throw, so a partial object,
            // such as one without tier, never yields a value.
            return MembershipInfo2(
                uploadLimit = uploadLimit!!,
                exclusivePayoutPercentage = exclusivePayoutPercentage!!,
                nonExclusivePayoutPercentage = nonExclusivePayoutPercentage!!,
                tier = tier!!
            )
        }
    }
}
