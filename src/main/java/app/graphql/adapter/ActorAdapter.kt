/*
 * Converts a JSON object into a Header and back, choosing which fragment parts to fill from the
 * object's __typename. fromJson reads the type name first. For each fragment whose type matches,
 * it rewinds the reader to the object's start and lets SrcAdapter or UserBasicAdapter read the
 * whole object again. toJson writes __typename, then only the fragment parts that are non-null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Header
import app.graphql.response.UserBasicAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ActorAdapter : Adapter<Header> {
    private val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Header {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Fails with an IllegalStateException carrying this message before any fragment is read,
        // so a Header is never built without a type name.
        checkNotNull(typename) { "__typename was not found" }
        // The two type checks run independently. For typename "User" only the second one matches,
        // so notificationIcon stays null. A type that matches neither check yields a Header with
        // both parts null.
        val notificationIcon = if (possibleTypes("NotificationIcon").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            // Rewinding needs a reader that can return to the object's first field, such as the
            // buffered reader that Adapters.obj(..., true) supplies.
            reader.rewind()
            SrcAdapter.readSrc(reader, customScalarAdapters)
        } else {
            null
        }
        val userBasic = if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        } else {
            null
        }
        return Header(typename!!, notificationIcon, userBasic)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Header
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val onNotificationIcon = value.onNotificationIcon
        if (onNotificationIcon != null) {
            SrcAdapter.writeSrc(writer, customScalarAdapters, onNotificationIcon)
        }
        val gQLUserBasic = value.gQLUserBasic
        if (gQLUserBasic != null) {
            UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, gQLUserBasic)
        }
    }
}
