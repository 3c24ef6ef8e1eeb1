/*
 * Converts the flagUser root field of an operation's data in both directions. The nested object
 * goes through UserLegacyIdAdapter, so the whole chain reads one id string.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.FlagUser
import app.graphql.operations.FlagUserData

object FlagUserAdapter : Adapter<FlagUserData> {

    val RESPONSE_NAMES = listOf("flagUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagUserData {
        var flagUser: FlagUser? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only index 0 keeps the loop going. For example, {"flagUser": {"userLegacyId":
                // "u1"}} yields FlagUserData(FlagUser("u1")), while {} or a null value yields
                // flagUser = null.
                0 -> flagUser = nullable(adapterOf(UserLegacyIdAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return FlagUserData(
            flagUser = flagUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagUserData) {
        writer.name("flagUser")
        nullable(adapterOf(UserLegacyIdAdapter, false)).toJson(writer, customScalarAdapters, value.flagUser)
    }

}
