package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters.StringAdapter
import app.graphql.CustomScalarAdapters
import app.graphql.KeyNameMapper
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.OnUserFragment
import app.graphql.operations.UserFragment

/**
 * The onUser part is read only when KeyNameMapper accepts the typename for "User"; otherwise
 * onUser stays null.
 */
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

        // Fails here with a clear message instead of reaching the type check with a null.
        checkNotNull(typename) { "__typename was not found" }

        // The decision uses the typename, the operation variables and the adapter context, so the
        // same JSON can give different results under different variables.
        if (KeyNameMapper.evaluate(
                KeyNameMapper.possibleTypes("User"),
                customScalarAdapters.adapterContext.variables(),
                typename,
                customScalarAdapters.adapterContext
            )
        ) {
            // The rewind is only needed in this branch; when the type does not match, nothing more
            // is read.
            reader.rewind()
            user = UserSettingAdapter.readUserSetting(reader, customScalarAdapters)
        }
        return UserFragment(
            typename = typename,
            onUser = user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFragment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // If onUser is null, no userSetting key is written at all.
        value.onUser?.let { UserSettingAdapter.writeUserSetting(writer, customScalarAdapters, it) }
    }

}
