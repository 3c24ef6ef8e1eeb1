package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

@Suppress("ktlint:standard:filename")
abstract class MembershipWrapperAdapter : a_2<UserMembership> {

    companion object {

        @JvmField
        val membershipKeys: List<String> =
            listOf("membership")

        @JvmStatic
        fun readMembership(
            reader: d_2,
            customScalarAdapters: n_2
        ): UserMembership {
            // Stays null when the "membership" key is absent; UserMembership accepts a null
            // membership.
            var membership: Membership2? = null
            while (true) {
                // The index returned matches the position in membershipKeys; any other result ends
                // the loop, so only the listed key is consumed here.
                when (reader.selectName(membershipKeys)) {
                    0 -> membership = c_2.b(c_2.c(
                        MembershipDetailsAdapter, true)
                        ).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return UserMembership(
                membership = membership
            )
        }

        @JvmStatic
        fun writeMembership(
            writer: e_2,
            customScalarAdapters: n_2,
            value: UserMembership
        ) {
            // The field name is written before its value, and the value goes through the same
            // nullable wrapper used when reading.
            writer.name("membership")
            c_2.b(c_2.c(
                MembershipDetailsAdapter, true)
                ).toJson(writer, customScalarAdapters, value.membership)
        }
    }
}
