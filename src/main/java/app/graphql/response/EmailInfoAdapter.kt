/*
 * Maps a contact object with two optional email fields to and from JSON. fromJson collects
 * whichever of email and unverifiedEmail appear and leaves the rest null. toJson always writes
 * both names, with a null value where a field is null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmailInfoAdapter : Adapter<Contact> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Contact {
        var email: String? = null
        var unverifiedEmail: String? = null
        while (true) {
            // Index 0 and 1 follow the order of RESPONSE_NAMES; any other result ends the loop and
            // so ends the read.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> email = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> unverifiedEmail =
                    Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Neither field is required, so an object with no matching names still yields
        // Contact(null, null).
        return Contact(
            email = email,
            unverifiedEmail = unverifiedEmail
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Contact
    ) {
        writer.name("email")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
        writer.name("unverifiedEmail")
        Adapters.nullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.unverifiedEmail
        )
    }

    /**
     * Shared by fromJson through selectName; the order here fixes the when indexes above.
     */
    val RESPONSE_NAMES = listOf(
        "email",
        "unverifiedEmail"
    )
}
