package app.graphql.adapter

import app.graphql.operations.MyNotifications
import app.graphql.operations.NotificationsData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * GraphQL Adapter for [NotificationsData]
 */
object MyNotificationsAdapter : a_2<NotificationsData> {
    /**
     * Index 0 is the only branch in fromJson.
     */
    val RESPONSE_NAMES = listOf("myNotifications")

    /**
     * Delegates the nested object to PhotoConnectionAdapter3. Any other index from reader.O ends
     * parsing, and myNotifications may then be null.
     */
    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): NotificationsData {
        var myNotifications: MyNotifications? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> myNotifications = c_2.b(c_2.c(PhotoConnectionAdapter3, false))
                    .fromJson(reader, customScalarAdapters)
                else -> return NotificationsData(myNotifications = myNotifications)
            }
        }
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: NotificationsData) {
        writer.name("myNotifications")
        // The wrapping and flag must stay identical to fromJson.
        c_2.b(c_2.c(PhotoConnectionAdapter3, false)).toJson(
            writer,
            customScalarAdapters,
            value.myNotifications
        )
    }
}
