/*
 * Maps one notification subscription channel made of a required emailEnabled boolean and a
 * required channel name enum. The enum is read and written by
 * SubscriptionChannelName_ResponseAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.SubscriptionChannel
import com.ixnoto.core.graphql.type.SubscriptionChannelName
import com.ixnoto.core.graphql.type.adapter.SubscriptionChannelName_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NotificationSettingsAdapter : Adapter<SubscriptionChannel> {
    /**
     * Index 0 is emailEnabled and index 1 is name, matching the when branches in fromJson. The
     * JSON key is name even though the local variable is _channelName.
     */
    val RESPONSE_NAMES = listOf("emailEnabled", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionChannel {
        var _emailEnabled: Boolean? = null
        var _channelName: SubscriptionChannelName? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _emailEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> _channelName = SubscriptionChannelName_ResponseAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both values are forced with !!, so an object missing either emailEnabled or name throws
        // a NullPointerException. The two keys may arrive in either order.
        return SubscriptionChannel(
            emailEnabled = _emailEnabled!!,
            name = _channelName!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionChannel) {
        writer.name("emailEnabled")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.emailEnabled)
        writer.name("name")
        SubscriptionChannelName_ResponseAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
