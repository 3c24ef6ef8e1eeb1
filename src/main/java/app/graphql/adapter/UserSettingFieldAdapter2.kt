/*
 * Maps a JSON object with a single required userSetting field to UserSubscriptionsUpdate, reading
 * and writing that field through TypedUserSettingAdapter. Unlike the gallery and photo adapters,
 * this adapter applies no nullable wrapper to the object.
 */
package app.graphql.adapter

import app.graphql.operations.UserSetting4
import app.graphql.operations.UserSubscriptionsUpdate
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserSettingFieldAdapter2 : Adapter<UserSubscriptionsUpdate> {
    val RESPONSE_NAMES = listOf("userSetting")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSubscriptionsUpdate {
        var userSetting: UserSetting4? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userSetting = Adapters.obj(TypedUserSettingAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // userSetting!! throws a NullPointerException when the key is absent, so a response
        // without it fails here instead of yielding a partial result.
        return UserSubscriptionsUpdate(userSetting = userSetting!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserSubscriptionsUpdate
    ) {
        writer.name("userSetting")
        // TypedUserSettingAdapter writes __typename and the channel fields as the value of the
        // userSetting key.
        Adapters.obj(TypedUserSettingAdapter, true)
            .toJson(writer, customScalarAdapters, value.userSetting)
    }
}
