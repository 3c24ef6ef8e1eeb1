/*
 * Reads and writes the subscriptionChannels list of NotificationChannels through companion
 * functions. Each element is handled by SubscriptionChannelAdapter wrapped in Adapters.obj. The
 * list is required on read. write emits the single key followed by the list, inside an object the
 * caller has already opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public abstract class SubscriptionChannelsAdapter : Adapter<NotificationChannels> {
    public companion object {
        public val FIELD_NAMES: List<String> = listOf(
            "subscriptionChannels"
        )

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NotificationChannels {
            var subscriptionChannels: List<SubscriptionChannel>? = null
            while (true) {
                when (reader.selectName(FIELD_NAMES)) {
                    // The element type is non-null SubscriptionChannel, so the list is expected to
                    // hold no null channels.
                    0 -> subscriptionChannels =
                        Adapters.list(Adapters.obj(app.graphql.response.SubscriptionChannelAdapter,
                            false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing or null subscriptionChannels key throws NullPointerException here; an
            // empty list is accepted and gives an empty channel list.
            return NotificationChannels(
                subscriptionChannels = subscriptionChannels!!,
            )
        }

        public fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: NotificationChannels) {
            writer.name("subscriptionChannels")
            Adapters.list(Adapters.obj(app.graphql.response.SubscriptionChannelAdapter, false)).toJson(writer,
                    customScalarAdapters, value.subscriptionChannels)
        }
    }
}
