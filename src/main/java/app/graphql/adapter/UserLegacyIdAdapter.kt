/*
 * Converts an object holding a single required userLegacyId string into FlagUser and back.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.FlagUser

object UserLegacyIdAdapter : Adapter<FlagUser> {

    val RESPONSE_NAMES = listOf("userLegacyId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagUser {
        var userLegacyId: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Unlike the nullable root fields, this value is read with StringAdapter.
                0 -> userLegacyId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The !! throws a NullPointerException when userLegacyId is missing. For example, {}
        // fails, while {"userLegacyId": "42"} gives FlagUser("42").
        return FlagUser(
            userLegacyId = userLegacyId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagUser) {
        writer.name("userLegacyId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userLegacyId)
    }

}
