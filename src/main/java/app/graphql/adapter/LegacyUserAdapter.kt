/*
 * Converts the user identity type, imported under the alias UserIdentity, which has three required
 * string keys: legacyId, email and username. fromJson collects them in any order and builds the
 * value when no listed key remains. toJson writes all three in list order with the same
 * non-nullable string adapter.
 */
package app.graphql.adapter

import app.graphql.operations.User as UserIdentity
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [UserIdentity]
 */
object LegacyUserAdapter : Adapter<UserIdentity> {
    val RESPONSE_NAMES = listOf("legacyId", "email", "username")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserIdentity {
        var legacyId: String? = null
        var email: String? = null
        var username: String? = null

        // Each field is forced with !! when the result is built, checked in the order legacyId,
        // email, username. For example, an object holding only username throws
        // NullPointerException on legacyId.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> email = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> username = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> return UserIdentity(
                    legacyId = legacyId!!,
                    email = email!!,
                    username = username!!
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserIdentity) {
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("email")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email)
        writer.name("username")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.username)
    }
}
