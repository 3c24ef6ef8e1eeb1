/*
 * Converts a user object with legacyId, username, type and avatar into SelectedBy2, aliased here
 * as SelectedByData, and back. fromJson gathers the keys in any order and then requires the first
 * three. toJson writes all four in RESPONSE_NAMES order. The type enum goes through
 * UserType_ResponseAdapter and the avatar through ImagesAdapter4.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.graphql.type.adapter.UserType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.SelectedBy2 as SelectedByData
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SelectedByAdapter2 : Adapter<SelectedByData> {
    /**
     * Each position here is a when branch number: legacyId 0, username 1, type 2, avatar 3.
     */
    val RESPONSE_NAMES =
        listOf("legacyId", "username", "type", "avatar")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SelectedByData {
        var legacyId: String? = null
        var username: String? = null
        var type: UserType? = null
        var avatar: Avatar3? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> username = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> type =
                    UserType_ResponseAdapter.fromJson(reader, customScalarAdapters)

                3 -> avatar = Adapters.nullable(
                    Adapters.obj(
                        ImagesAdapter4,
                        false
                    )
                ).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // legacyId, username and type must each have appeared. A missing one throws
        // NullPointerException from !!, while a missing avatar just stays null.
        return SelectedByData(
            legacyId = legacyId!!,
            username = username!!,
            type = type!!,
            avatar = avatar
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SelectedByData,
    ) {
        value as SelectedByData
        writer.name("legacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("username")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.username)
        writer.name("type")
        UserType_ResponseAdapter.toJson(
            writer,
            customScalarAdapters,
            value.type
        )
        writer.name("avatar")
        // Avatar is the only nullable field, so it alone is wrapped in nullable, on both read and
        // write.
        Adapters.nullable(Adapters.obj(ImagesAdapter4, false))
            .toJson(writer, customScalarAdapters, value.avatar)
    }
}
