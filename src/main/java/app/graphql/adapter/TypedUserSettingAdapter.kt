/*
 * Reads and writes UserSetting4 as a __typename followed by the notification channel fields that
 * SubscriptionChannelsAdapter handles in the same JSON object. UserSettingFieldAdapter2 uses it
 * for its userSetting field. fromJson reads __typename, rewinds and calls
 * SubscriptionChannelsAdapter.read. toJson writes __typename and then calls
 * SubscriptionChannelsAdapter.write.
 */
package app.graphql.adapter

import app.graphql.operations.UserSetting4
import app.graphql.response.SubscriptionChannelsAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedUserSettingAdapter : Adapter<UserSetting4> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSetting4 {
        var typeName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // reader.rewind() precedes SubscriptionChannelsAdapter.read so the object's remaining fields
        // are read.
        reader.rewind()

        val notificationChannels = SubscriptionChannelsAdapter.read(reader, customScalarAdapters)

        // typeName!! throws when __typename is missing; the channels that read returns become the
        // second constructor argument.
        return UserSetting4(typeName!!, notificationChannels)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserSetting4) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // write appends the channel fields to the same open object, after __typename.
        SubscriptionChannelsAdapter.write(writer, customScalarAdapters, value.notificationChannels)
    }
}
