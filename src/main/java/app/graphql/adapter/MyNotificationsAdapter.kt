/*
 * Converts NotificationsData, whose single "myNotifications" key is delegated to
 * PhotoConnectionAdapter3 under Adapters.nullable and Adapters.obj(..., false). fromJson loops
 * over matched keys and returns when no listed key remains, leaving myNotifications null if the
 * key never appeared. toJson always writes the key.
 */
package app.graphql.adapter

import app.graphql.operations.MyNotifications
import app.graphql.operations.NotificationsData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [NotificationsData]
 */
object MyNotificationsAdapter : Adapter<NotificationsData> {
    val RESPONSE_NAMES = listOf("myNotifications")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): NotificationsData {
        var myNotifications: MyNotifications? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> myNotifications = Adapters.nullable(Adapters.obj(PhotoConnectionAdapter3, false))
                    .fromJson(reader, customScalarAdapters)
                else -> return NotificationsData(myNotifications = myNotifications)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NotificationsData) {
        writer.name("myNotifications")
        // Reuses the read-side wrapping, flag included, so output written here passes back through
        // fromJson on the same adapter chain.
        Adapters.nullable(Adapters.obj(PhotoConnectionAdapter3, false)).toJson(
            writer,
            customScalarAdapters,
            value.myNotifications
        )
    }
}
