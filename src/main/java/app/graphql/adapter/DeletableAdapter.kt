/*
 * Converts the {"deletable": Boolean} object to AccountDeletableState and back.
 */
package app.graphql.adapter

import app.graphql.operations.AccountDeletableState
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeletableAdapter : Adapter<AccountDeletableState> {
    val RESPONSE_NAMES = listOf("deletable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountDeletableState {
        var deletable: Boolean? = null

        // BooleanAdapter reads a non-null boolean; for example, {"deletable": true} gives
        // AccountDeletableState(true).
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> deletable = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent deletable field makes !! throw NullPointerException, so the flag is required.
        return AccountDeletableState(
            deletable!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountDeletableState) {
        writer.name("deletable")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.deletable)
    }
}
