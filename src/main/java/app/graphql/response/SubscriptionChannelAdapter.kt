/*
 * Converts one notification subscription channel between JSON and SubscriptionChannel.
 * SubscriptionChannelsAdapter also uses it as the element adapter for its list. fromJson reads
 * name, emailEnabled and pushEnabled in any order. toJson writes all three keys in list order into
 * the object the caller opened, writing each flag key even when its value is null.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.SubscriptionChannelName
import com.ixnoto.core.graphql.type.adapter.SubscriptionChannelName_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public object SubscriptionChannelAdapter : Adapter<SubscriptionChannel> {
  /**
   * Positions 0 to 2 here correspond to the when branches in fromJson, so reordering this list
   * means renumbering them.
   */
  public val FIELD_NAMES: List<String> = listOf(
    "name",
    "emailEnabled",
    "pushEnabled"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionChannel {
    var name: SubscriptionChannelName? = null
    var emailEnabled: Boolean? = null
    var pushEnabled: Boolean? = null

    while(true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> name = SubscriptionChannelName_ResponseAdapter.fromJson(reader, customScalarAdapters)
        1 -> emailEnabled = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> pushEnabled = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only name is required and throws NullPointerException when absent. Absent flags stay null,
    // so an object with just a name yields emailEnabled = null and pushEnabled = null.
    return SubscriptionChannel(
      name = name!!,
      emailEnabled = emailEnabled,
      pushEnabled = pushEnabled
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscriptionChannel
  ) {
    writer.name("name")
    SubscriptionChannelName_ResponseAdapter.toJson(writer, customScalarAdapters, `value`.name)
    writer.name("emailEnabled")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, `value`.emailEnabled)
    writer.name("pushEnabled")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, `value`.pushEnabled)
  }
}
