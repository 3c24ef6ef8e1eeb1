/*
 * Reads and writes the object holding a single optional membership field as UserMembership. Static
 * companion helpers pass the nested object to MembershipDetailsAdapter, wrapped by Adapters.obj
 * with true and by Adapters.nullable.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
abstract class MembershipWrapperAdapter : Adapter<UserMembership> {

    companion object {

        @JvmField
        val membershipKeys: List<String> =
            listOf("membership")

        @JvmStatic
        fun readMembership(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): UserMembership {
            var membership: Membership2? = null
            // Loops until selectName gives anything other than 0. If the key is absent, membership
            // stays null; a repeated key keeps the last object read.
            while (true) {
                when (reader.selectName(membershipKeys)) {
                    0 -> membership = Adapters.nullable(Adapters.obj(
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
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: UserMembership
        ) {
            // Writes only the name and the value, so the caller must have opened the enclosing
            // object.
            writer.name("membership")
            Adapters.nullable(Adapters.obj(
                MembershipDetailsAdapter, true)
                ).toJson(writer, customScalarAdapters, value.membership)
        }
    }
}
