package app.graphql.adapter

import app.graphql.operations.AccountDeletableState
import app.graphql.operations.CurrentUserAccountDeletableData
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.obj
import y1.JsonReader
import y1.JsonWriter

object CurrentUserAccountDeletableQueryAdapter : Adapter<CurrentUserAccountDeletableData> {
    val RESPONSE_NAMES = listOf("getCurrentUserAccountDeletable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserAccountDeletableData {
        var currentUserAccountDeletable: AccountDeletableState? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Not wrapped in nullable, so a JSON null here is not accepted as an empty value.
                0 -> currentUserAccountDeletable = obj(DeletableAdapter, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return CurrentUserAccountDeletableData(
            getCurrentUserAccountDeletable = currentUserAccountDeletable!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserAccountDeletableData) {
        writer.name("getCurrentUserAccountDeletable")
        obj(DeletableAdapter, false).toJson(writer, customScalarAdapters, value.getCurrentUserAccountDeletable)
    }
}
