/*
 * Converts the data of the notification-subscriptions query. The only key, user, is buffered and
 * read through UserTypedAdapter, which can then revisit the object's fields; the value is built
 * after the key loop ends.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.NotificationSubscriptionsData
import app.graphql.operations.UserFragment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the data of the operation: the nullable "user" object, read by UserTypedAdapter.
 */
object NotificationSubscriptionsAdapter : Adapter<NotificationSubscriptionsData> {
    val RESPONSE_NAMES = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NotificationSubscriptionsData {
        var user: UserFragment? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An absent key and a null user both leave user null.
                // ApiClient.notificationSubscriptions then finds no channels and builds an empty
                // list.
                0 -> user = Adapters.nullable(Adapters.obj(UserTypedAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return NotificationSubscriptionsData(user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NotificationSubscriptionsData) {
        writer.name("user")
        // Written through the same buffered wrapper it was read with, so reading and writing stay
        // symmetric.
        Adapters.nullable(Adapters.obj(UserTypedAdapter, true)).toJson(writer, customScalarAdapters, value.user)
    }
}
