/*
 * Converts MembershipTierValue to and from a JSON object holding one required tier enum, passing
 * the enum itself to MembershipTier_ResponseAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter

object MembershipTierAdapter : Adapter<MembershipTierValue> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MembershipTierValue {
        var tier: MembershipTier? = null

        while (true) {
            // Only index 0 ("tier") is handled; any other result ends the read loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> tier = MembershipTier_ResponseAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A response without tier throws NullPointerException through !! instead of producing a
        // value with no tier.
        return MembershipTierValue(
            tier = tier!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MembershipTierValue) {
        // No object start or end is written here.
        writer.name("tier")
        MembershipTier_ResponseAdapter.toJson(writer, customScalarAdapters, value.tier)
    }

    private val RESPONSE_NAMES = listOf("tier")
}
