/*
 * Reads and writes the data root of the account-deletable query. Its single field
 * getCurrentUserAccountDeletable is a non-null object whose deletable flag DeletableAdapter
 * handles, wrapped by obj with the flag false.
 */
package app.graphql.adapter

import app.graphql.operations.AccountDeletableState
import app.graphql.operations.CurrentUserAccountDeletableData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj

object CurrentUserAccountDeletableQueryAdapter : Adapter<CurrentUserAccountDeletableData> {
    val RESPONSE_NAMES = listOf("getCurrentUserAccountDeletable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserAccountDeletableData {
        var currentUserAccountDeletable: AccountDeletableState? = null

        // The loop stops at the first result of selectName that is not index 0.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> currentUserAccountDeletable = obj(DeletableAdapter, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The field is required: if the response lacks it, !! throws NullPointerException rather
        // than building data with a null state.
        return CurrentUserAccountDeletableData(
            getCurrentUserAccountDeletable = currentUserAccountDeletable!!
        )
    }

    /**
     * Mirrors fromJson by writing the field name, then the nested object through the same wrapped
     * adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserAccountDeletableData) {
        writer.name("getCurrentUserAccountDeletable")
        obj(DeletableAdapter, false).toJson(writer, customScalarAdapters, value.getCurrentUserAccountDeletable)
    }
}
