/*
 * Converts UpdateAllUserSubscriptionsData2, whose single userSetting field is a nested object
 * handled by SubscriptionChannelsAdapter. Both directions go through obj with the flag false.
 */
package app.graphql.adapter

import app.graphql.operations.UpdateAllUserSubscriptionsData2
import app.graphql.operations.UserSetting
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object UserSettingAdapter3 : Adapter<UpdateAllUserSubscriptionsData2> {
  val RESPONSE_NAMES: List<String> = "userSetting".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateAllUserSubscriptionsData2 {
    var userSetting: UserSetting? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The nested adapter itself requires subscriptionChannels, so a userSetting object without
        // it throws NullPointerException inside that call.
        0 -> userSetting =
            Adapters.obj(SubscriptionChannelsAdapter, false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // userSetting is required too: if its name never appeared, !! throws NullPointerException.
    return UpdateAllUserSubscriptionsData2(
      userSetting = userSetting!!,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      UpdateAllUserSubscriptionsData2) {
    writer.name("userSetting")
    Adapters.obj(SubscriptionChannelsAdapter, false).toJson(writer, customScalarAdapters,
        value.userSetting)

  }
}
