/*
 * Builds a Creator from a JSON object and writes it back. fromJson reads __typename, rewinds the
 * reader, and passes the same object to UserAdapter4, called UserDetailsAdapter here, to fill
 * gQLCardUser, whose type CardUser is called GqlUser. toJson writes __typename followed by the
 * user fields. The rewind must sit between the two reads, or the user adapter would start past
 * fields the scan consumed.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.CardUser as GqlUser
import app.graphql.response.UserAdapter4 as UserDetailsAdapter

object UserFollowingAdapter : Adapter<Creator> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Creator {
        var typename: String? = null
        var user: GqlUser? = null

        loop@ while (true) {
            // Only __typename is matched at index 0, and anything else stops the scan.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Rewind so the fragment fields are read from the same object
        reader.rewind()

        // The user adapter reads from the start of the same object the typename came from.
        user = UserDetailsAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws when the object had no __typename.
        return Creator(__typename = typename!!, gQLCardUser = user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Creator) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        UserDetailsAdapter.toJson(writer, customScalarAdapters, value.gQLCardUser)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
