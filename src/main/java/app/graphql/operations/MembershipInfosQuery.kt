/*
 * Describes the MembershipInfos GraphQL query. An optional membership tier is sent as a variable,
 * and GetMembershipInfoAdapter parses the reply into MembershipInfoData. The query and the
 * GQLMembershipInfo fragment it spreads go out as one string, so the fragment text must stay
 * appended to document().
 */
package app.graphql.operations

import app.graphql.adapter.GetMembershipInfoAdapter
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class MembershipInfosQuery(
    val tier: Optional<MembershipTier?> = Absent,
) : Query<MembershipInfoData> {

    override fun adapter(): Adapter<MembershipInfoData> = Adapters.obj(GetMembershipInfoAdapter, false)

    override fun document(): String = "query MembershipInfos(\$tier: MembershipTier) { getMembershipInfo(tier: \$tier) { __typename ...GQLMembershipInfo } }" +
        " " +
        " fragment GQLMembershipInfo on MembershipInfo { exclusivePayoutPercentage nonExclusivePayoutPercentage tier uploadLimit" +
        " }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The tier variable is only written when it was given.
        if (tier is Present) {
            writer.name("tier")
            // Present(null) is written as "tier": null, because the inner adapter accepts null
            // values.
            Adapters.present(Adapters.nullable(MembershipTier_ResponseAdapter))
                .toJson(writer, customScalarAdapters, tier)
        }
    }

    /**
     * Fixed operation identifier that is not computed from document(), so editing the query text
     * leaves it unchanged.
     */
    override fun id(): String = "3884c4638813f67cd689fc81ce319aacf39fef80225ec9a79a386615a4eaef88"

    override fun name(): String = "MembershipInfos"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
