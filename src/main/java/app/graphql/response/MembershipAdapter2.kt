/*
 * Reads and writes a Membership3 that holds one required MembershipTier.
 * MembershipTier_ResponseAdapter does the enum conversion in both directions. fromJson looks only
 * for the tier field, and toJson writes it back under the name tier.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MembershipAdapter2 : Adapter<Membership3> {
    private val RESPONSE_NAMES = listOf("tier")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Membership3 {
        var tier: MembershipTier? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> tier = MembershipTier_ResponseAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        // The tier!! assertion throws if the tier field never appears, so a missing tier fails the
        // whole parse instead of producing a partial Membership3.
        return Membership3(
            tier = tier!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Membership3) {
        writer.name("tier")
        MembershipTier_ResponseAdapter.toJson(
            writer,
            customScalarAdapters,
            value.tier
        )
    }
}
