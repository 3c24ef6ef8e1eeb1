package app.graphql.adapter

import operations.NotificationSettings
import app.graphql.operations.UserSetting
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * Adapter for UserSetting, keyed by the single response field "subscriptionChannels".
 */
internal object SubscriptionChannelsAdapter : a_2<UserSetting> {
  val RESPONSE_NAMES: List<String> = "subscriptionChannels".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      UserSetting {
    var subscriptionChannels:
        List<NotificationSettings>? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> subscriptionChannels =
            c_2.a(c_2.c(NotificationSettingsAdapter,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The `!!` throws NullPointerException when "subscriptionChannels" is absent or null. An empty
    // list still passes.
    return UserSetting(
      subscriptionChannels = subscriptionChannels!!,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      UserSetting) {
    writer.a0("subscriptionChannels")
    c_2.a(c_2.c(NotificationSettingsAdapter, false)).toJson(writer,
        customScalarAdapters, value.subscriptionChannels)

  }
}
