/*
 * Converts UserSetting, whose single subscriptionChannels field is a JSON array of objects handled
 * by NotificationSettingsAdapter. NotificationSettings is an import alias for SubscriptionChannel.
 * UserSettingAdapter3 uses this adapter for its userSetting field.
 */
package app.graphql.adapter

import app.graphql.operations.SubscriptionChannel as NotificationSettings
import app.graphql.operations.UserSetting
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object SubscriptionChannelsAdapter : Adapter<UserSetting> {
  val RESPONSE_NAMES: List<String> = "subscriptionChannels".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserSetting {
    var subscriptionChannels:
        List<NotificationSettings>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The list and each entry are non-nullable here, unlike the list in AiKeywordDataAdapter,
        // whose entries may be null.
        0 -> subscriptionChannels =
            Adapters.list(Adapters.obj(NotificationSettingsAdapter,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing subscriptionChannels name makes !! throw NullPointerException, while an empty
    // array gives an empty list.
    return UserSetting(
      subscriptionChannels = subscriptionChannels!!,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      UserSetting) {
    writer.name("subscriptionChannels")
    Adapters.list(Adapters.obj(NotificationSettingsAdapter, false)).toJson(writer,
        customScalarAdapters, value.subscriptionChannels)

  }
}
