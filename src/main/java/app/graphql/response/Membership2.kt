/*
 * Holds a membership's typename, tier and user info, which are required, along with optional
 * renewal, quota, payment, date, period and provider fields.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipPeriod
import com.ixnoto.core.graphql.type.MembershipProvider
import com.ixnoto.core.graphql.type.MembershipTier

data class Membership2(
    val typename: String, val autoRenewal: Boolean?, val tier: MembershipTier,
    val photoUploadQuota: Int?, val refreshPhotoUploadQuotaAt: String?, val paymentStatus:
    MembershipPaymentStatus?, val startDate: String?, val expiryDate: String?,
    val period: MembershipPeriod?, val provider: MembershipProvider?, val userMembershipInfo:
    UserMembershipInfo
) {
    /**
     * The text labels the class "Membership" and the last field "gQLUserMembershipInfo", so this
     * output does not match the property names.
     */
    override fun toString(): String =
        "Membership(__typename=$typename, autoRenewal=$autoRenewal, tier=$tier, photoUploadQuota=$photoUploadQuota" +
            ", refreshPhotoUploadQuotaAt=$refreshPhotoUploadQuotaAt, paymentStatus=$paymentStatus, startDate=$startDate" +
            ", expiryDate=$expiryDate, period=$period, provider=$provider, gQLUserMembershipInfo=$userMembershipInfo)"
}
