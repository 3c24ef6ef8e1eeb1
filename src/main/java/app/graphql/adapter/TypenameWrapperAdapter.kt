package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.UserSettings
import app.graphql.response.SubscriptionChannelsAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

/**
 * Parses a UserSettings object. The typename comes first, then the whole object is read again for
 * the channel fragment.
 */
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

    
    // Rewinding returns the reader to the object start, so SubscriptionChannelsAdapter sees every
    // field, including ones already passed.
    reader.rewind()
    val notificationChannels = SubscriptionChannelsAdapter.read(reader, customScalarAdapters)

    // The non-null assertion throws when "__typename" was absent from the object.
    return UserSettings(
      _typename!!,
      notificationChannels
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserSettings) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    
    
    SubscriptionChannelsAdapter.write(writer, customScalarAdapters, value.notificationChannels)
  }
}
