/*
 * The read and write routines for a User-only selection whose single field is userSetting live in
 * the companion of an abstract adapter type, so callers invoke them without an instance. The
 * nested value goes through TypenameWrapperAdapter, and the result or input is an OnUserFragment.
 * UserTypedAdapter calls these routines after rewinding the reader.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.adapterOf
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.OnUserFragment
import app.graphql.operations.UserSettings

abstract class UserSettingAdapter : Adapter<OnUserFragment> {

    companion object {

        val RESPONSE_NAMES = listOf("userSetting")

        fun readUserSetting(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnUserFragment {
            var userSetting: UserSettings? = null

            loop@while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // A missing or null userSetting key yields OnUserFragment(userSetting = null).
                    // If the key is repeated, the last value wins.
                    0 -> userSetting = nullable(adapterOf(TypenameWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            return OnUserFragment(
                userSetting = userSetting
            )
        }

        /**
         * Opens no object itself. It writes into the object the caller's writer is already inside.
         */
        fun writeUserSetting(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUserFragment) {
            writer.name("userSetting")
            nullable(adapterOf(TypenameWrapperAdapter, true)).toJson(writer, customScalarAdapters, value.userSetting)
        }


    }

}
