package app.graphql.operations

import app.graphql.adapter.GetMembershipInfoAdapter
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter

data class MembershipInfosQuery(
    val tier: app.graphql.G_2<MembershipTier?> = app.graphql.E_2,
) : app.graphql.H_2 {

    override fun a(): P.e_2 = u1.c_2.c(GetMembershipInfoAdapter, false)

    /**
     * The fragment is appended to the query so the server receives both in one document.
     */
    override fun b(): String = "query MembershipInfos(\$tier: MembershipTier) { getMembershipInfo(tier: \$tier) { __typename ...GQLMembershipInfo } }" +
        " " +
        " fragment GQLMembershipInfo on MembershipInfo { exclusivePayoutPercentage nonExclusivePayoutPercentage tier uploadLimit" +
        " }"

    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        // The tier variable is only written when it was given.
        if (tier is app.graphql.F_2) {
            writer.a0("tier")
            // The nullable wrapper lets a given but null tier be written as JSON null.
            u1.c_2.d(u1.c_2.b(MembershipTier_ResponseAdapter))
                .B(writer, customScalarAdapters, tier)
        }
    }

    override fun id(): String = "3884c4638813f67cd689fc81ce319aacf39fef80225ec9a79a386615a4eaef88"

    override fun name(): String = "MembershipInfos"
}
