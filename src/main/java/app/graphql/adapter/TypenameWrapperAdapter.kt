/*
 * Decodes UserSettings in two passes over one object. It first reads __typename, then rewinds so
 * that SubscriptionChannelsAdapter.read can decode the notification channel fields from the start
 * of the object. Encoding writes __typename and then lets SubscriptionChannelsAdapter.write append
 * the channel fields.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UserSettings
import app.graphql.response.SubscriptionChannelsAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypenameWrapperAdapter: Adapter<UserSettings> {
  public val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSettings {
    var _typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    
    // Without this rewind, SubscriptionChannelsAdapter would begin after the fields the first loop
    // consumed.
    reader.rewind()
    val notificationChannels = SubscriptionChannelsAdapter.read(reader, customScalarAdapters)

    // !! fails with a NullPointerException when __typename was absent, after the channels have
    // already been read.
    return UserSettings(
      _typename!!,
      notificationChannels
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserSettings) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    
    
    // The channel fields share the object that holds __typename; the caller frames that object.
    SubscriptionChannelsAdapter.write(writer, customScalarAdapters, value.gQLNotificationChannels)
  }
}
