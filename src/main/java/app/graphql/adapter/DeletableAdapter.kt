package app.graphql.adapter

import app.graphql.operations.AccountDeletableState
import app.graphql.Adapter
import app.graphql.BooleanAdapter
import app.graphql.CustomScalarAdapters
import y1.JsonReader
import y1.JsonWriter

object DeletableAdapter : Adapter<AccountDeletableState> {
    val RESPONSE_NAMES = listOf("deletable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountDeletableState {
        var deletable: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> deletable = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AccountDeletableState(
            deletable = deletable!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountDeletableState) {
        writer.name("deletable")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.deletable)
    }
}
