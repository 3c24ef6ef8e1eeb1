/*
 * Reads and writes a membership object as Membership2 in two passes over the same JSON object.
 * fromJson first collects the membership's own fields by key. It then rewinds the reader to the
 * object's start so UserMembershipInfoAdapter can read its own fields from that same object, and
 * combines both results. toJson mirrors this: it writes the membership's own fields and then lets
 * UserMembershipInfoAdapter append its fields to the same open object. Tier, payment status,
 * period and provider go through their generated response adapters; the other fields use Adapters'
 * string, boolean and int adapters.
 */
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
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
object MembershipDetailsAdapter : Adapter<Membership2> {

    /**
     * Key order fixes the index that selectName returns, and fromJson's when branches depend on
     * it: __typename is 0 and provider is 9, so inserting or reordering a key shifts every branch
     * after it.
     */
    @JvmField
    val detailKeys: List<String> =
        listOf("__typename", "autoRenewal", "tier", "photoUploadQuota", "refreshPhotoUploadQuotaAt", "paymentStatus", "startDate", "expiryDate", "period", "provider")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Membership2 {
        // Every field starts as null, so a key absent from the JSON stays null; only typename and
        // tier are required later.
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
            // Each listed key stores its value in the matching variable, and a repeated key
            // overwrites the earlier value. Any result outside 0 to 9 ends the loop.
            when (reader.selectName(detailKeys)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> autoRenewal = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // Unlike paymentStatus, period and provider, tier is read without
                // Adapters.nullable, which matches its non-null use in the result.
                2 -> tier = MembershipTier_ResponseAdapter.fromJson(reader, customScalarAdapters)
                3 -> photoUploadQuota = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> refreshPhotoUploadQuotaAt = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> paymentStatus = Adapters.nullable(MembershipPaymentStatus_ResponseAdapter)
                    .fromJson(
                        reader,
                        customScalarAdapters
                    )
                6 -> startDate = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> expiryDate = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> period = Adapters.nullable(MembershipPeriod_ResponseAdapter).fromJson(reader, customScalarAdapters)
                9 -> provider = Adapters.nullable(MembershipProvider_ResponseAdapter)
                    .fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> break
            }
        }
        // This must come after the loop. Apollo's rewind returns the reader to the start of the
        // current object, so readMembershipInfo sees every field again rather than the end of the
        // object. MembershipWrapperAdapter passes true to Adapters.obj when it uses this adapter.
        reader.rewind()
        val gALLUserMembershipInfo =
            UserMembershipInfoAdapter.readMembershipInfo(reader, customScalarAdapters)
        // The !! on typename and tier throws a NullPointerException when the JSON lacks either
        // key, so both keys are mandatory for a successful read.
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
        // Writes no beginObject or endObject, so it must run inside an object the caller has
        // already opened. Fields go out in detailKeys order.
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("autoRenewal")
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.autoRenewal)
        writer.name("tier")
        MembershipTier_ResponseAdapter.toJson(writer, customScalarAdapters, value.tier)
        writer.name("photoUploadQuota")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.photoUploadQuota)
        writer.name("refreshPhotoUploadQuotaAt")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshPhotoUploadQuotaAt)
        writer.name("paymentStatus")
        Adapters.nullable(MembershipPaymentStatus_ResponseAdapter).toJson(writer, customScalarAdapters, value.paymentStatus)
        writer.name("startDate")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.startDate)
        writer.name("expiryDate")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.expiryDate)
        writer.name("period")
        Adapters.nullable(MembershipPeriod_ResponseAdapter).toJson(writer, customScalarAdapters, value.period)
        writer.name("provider")
        Adapters.nullable(MembershipProvider_ResponseAdapter).toJson(writer, customScalarAdapters, value.provider)
        // Appends the membership-info fields into the same open object; this is the write-side
        // counterpart of the rewind in fromJson.
        UserMembershipInfoAdapter.writeMembershipInfo(writer, customScalarAdapters, value.userMembershipInfo)
    }
}
