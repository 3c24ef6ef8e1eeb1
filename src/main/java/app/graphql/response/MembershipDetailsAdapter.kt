package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipPeriod
import com.ixnoto.core.graphql.type.MembershipProvider
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.adapter.MembershipPaymentStatus_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.MembershipPeriod_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.MembershipProvider_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
object MembershipDetailsAdapter : Adapter<Membership2> {

    /**
     * The when indices below depend on this order: 0 is "__typename" and 9 is "provider".
     * Inserting or reordering keys changes which field each value lands in.
     */
    @JvmField
    val detailKeys: List<String> =
        listOf("__typename", "autoRenewal", "tier", "photoUploadQuota", "refreshPhotoUploadQuotaAt", "paymentStatus", "startDate", "expiryDate", "period", "provider")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Membership2 {
        // Only typename and tier are required below; every other field may stay null.
        var typename: String? = null
        var autoRenewal: Boolean? = null
        var tier: MembershipTier? = null
        var photoUploadQuota: Int? = null
        var refreshPhotoUploadQuotaAt: String? = null
        var paymentStatus: MembershipPaymentStatus? = null
        var startDate: String? = null
        var expiryDate: String? = null
        var period: MembershipPeriod? = null
        var provider: MembershipProvider? = null
        while (true) {
            when (reader.selectName(detailKeys)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                1 -> autoRenewal = c_2.i.fromJson(reader, customScalarAdapters)
                // Tier uses the enum adapter without the nullable wrapper, unlike paymentStatus,
                // period and provider.
                2 -> tier = MembershipTier_ResponseAdapter.fromJson(reader, customScalarAdapters)
                3 -> photoUploadQuota = c_2.h.fromJson(reader, customScalarAdapters)
                // Timestamps and dates are kept as raw strings, with no parsing here.
                4 -> refreshPhotoUploadQuotaAt = c_2.f.fromJson(reader, customScalarAdapters)
                5 -> paymentStatus = c_2.b(MembershipPaymentStatus_ResponseAdapter)
                    .fromJson(
                        reader,
                        customScalarAdapters
                    )
                6 -> startDate = c_2.f.fromJson(reader, customScalarAdapters)
                7 -> expiryDate = c_2.f.fromJson(reader, customScalarAdapters)
                8 -> period = c_2.b(MembershipPeriod_ResponseAdapter).fromJson(reader, customScalarAdapters)
                9 -> provider = c_2.b(MembershipProvider_ResponseAdapter)
                    .fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> break
            }
        }
        // The reader is rewound after the listed keys are consumed, so UserMembershipInfoAdapter
        // can read the same object again for its own fields.
        reader.rewind()
        val gALLUserMembershipInfo =
            UserMembershipInfoAdapter.readMembershipInfo(reader, customScalarAdapters)
        // Throws a null-pointer exception if "__typename" or "tier" was missing from the input.
        return Membership2(
            typename = typename!!,
            autoRenewal = autoRenewal,
            tier = tier!!,
            photoUploadQuota = photoUploadQuota,
            refreshPhotoUploadQuotaAt = refreshPhotoUploadQuotaAt,
            paymentStatus = paymentStatus,
            startDate = startDate,
            expiryDate = expiryDate,
            period = period,
            provider = provider,
            userMembershipInfo = gALLUserMembershipInfo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Membership2
    ) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        writer.name("autoRenewal")
        c_2.i.toJson(writer, customScalarAdapters, value.autoRenewal)
        writer.name("tier")
        // Tier is written without the nullable wrapper, matching how it is read and its non-null
        // use.
        MembershipTier_ResponseAdapter.toJson(writer, customScalarAdapters, value.tier)
        writer.name("photoUploadQuota")
        c_2.h.toJson(writer, customScalarAdapters, value.photoUploadQuota)
        writer.name("refreshPhotoUploadQuotaAt")
        c_2.f.toJson(writer, customScalarAdapters, value.refreshPhotoUploadQuotaAt)
        writer.name("paymentStatus")
        c_2.b(MembershipPaymentStatus_ResponseAdapter).toJson(writer, customScalarAdapters, value.paymentStatus)
        writer.name("startDate")
        c_2.f.toJson(writer, customScalarAdapters, value.startDate)
        writer.name("expiryDate")
        c_2.f.toJson(writer, customScalarAdapters, value.expiryDate)
        writer.name("period")
        c_2.b(MembershipPeriod_ResponseAdapter).toJson(writer, customScalarAdapters, value.period)
        writer.name("provider")
        c_2.b(MembershipProvider_ResponseAdapter).toJson(writer, customScalarAdapters, value.provider)
        // The membership-info fields are written into the same object with no enclosing key,
        // mirroring the rewound read.
        UserMembershipInfoAdapter.writeMembershipInfo(writer, customScalarAdapters, value.userMembershipInfo)
    }
}
