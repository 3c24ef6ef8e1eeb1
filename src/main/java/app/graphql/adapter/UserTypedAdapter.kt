/*
 * Reads a user fragment whose User-specific part is conditional. __typename is always read. The
 * userSetting selection is read through UserSettingAdapter.readUserSetting only when the typename
 * passes the User type condition. toJson writes __typename and, only if onUser is set, the
 * userSetting field into the same object. Non-User values therefore carry only their typename both
 * ways.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.OnUserFragment
import app.graphql.operations.UserFragment

object UserTypedAdapter : Adapter<UserFragment> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFragment {
        var typename: String? = null
        var user: OnUserFragment? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Throws an IllegalStateException with this message when __typename is absent. This runs
        // before the type check, which needs a typename.
        checkNotNull(typename) { "__typename was not found" }

        // The condition is evaluated with the operation's variables and adapter context. For
        // example, typename "User" passes and onUser is filled, while any typename outside the
        // User possible types leaves onUser null.
        if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)
        ) {
            // The typename scan has already advanced the reader. Rewinding lets readUserSetting
            // search the whole object for userSetting.
            reader.rewind()
            user = UserSettingAdapter.readUserSetting(reader, customScalarAdapters)
        }
        return UserFragment(
            __typename = typename,
            onUser = user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFragment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // If onUser is null, only __typename is emitted.
        value.onUser?.let { UserSettingAdapter.writeUserSetting(writer, customScalarAdapters, it) }
    }

}
