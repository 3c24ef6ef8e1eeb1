/*
 * Builds a GetMembershipInfo from one JSON object in two passes. The first pass scans for
 * __typename; then the reader is rewound so the fragment adapter can read the whole object again
 * for the membership fields. Writing does not delegate: toJson emits __typename and then writes
 * the four fragment fields by hand into the same object. A change to the fragment's fields must
 * therefore be made in two places: in the fragment adapter for reading, and in toJson here for
 * writing.
 */
package app.graphql.adapter

import app.graphql.operations.GetMembershipInfo
import app.graphql.response.MembershipInfo2
import app.graphql.response.MembershipInfoAdapter as MembershipInfoFragmentAdapter
import com.ixnoto.core.graphql.type.adapter.MembershipTier_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MembershipInfoAdapter : Adapter<GetMembershipInfo> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMembershipInfo {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The rewind needs a reader that can return to the start of the object.
        // GetMembershipInfoAdapter provides this by wrapping this adapter with the obj flag set to
        // true.
        reader.rewind()
        val membershipInfo = MembershipInfoFragmentAdapter.read(reader, customScalarAdapters)
        // If __typename was not in the object, the !! below throws a NullPointerException, so the
        // field is required.
        return GetMembershipInfo(
            typename = __typename!!,
            membershipInfo = membershipInfo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMembershipInfo) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The membership info fields are written directly into the same object
        val membershipInfo: MembershipInfo2 = value.membershipInfo
        writer.name("exclusivePayoutPercentage")
        val stringAdapter = Adapters.StringAdapter
        stringAdapter.toJson(writer, customScalarAdapters, membershipInfo.exclusivePayoutPercentage)
        writer.name("nonExclusivePayoutPercentage")
        stringAdapter.toJson(writer, customScalarAdapters, membershipInfo.nonExclusivePayoutPercentage)
        writer.name("tier")
        MembershipTier_ResponseAdapter.toJson(writer, customScalarAdapters, membershipInfo.tier)
        writer.name("uploadLimit")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, membershipInfo.uploadLimit)
    }

}
