/*
 * Reads and writes the data object of the change-password mutation, which holds one nullable
 * boolean. fromJson collects it while walking the object's keys and returns the built value once
 * selectName reports no more keys; toJson writes the same key back.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.ChangeUserPasswordData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the data of ChangeUserPassword: its single changePassword field.
 */
object ChangeUserPasswordRequest : Adapter<ChangeUserPasswordData> {
    private val RESPONSE_NAMES = listOf("changePassword")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChangeUserPasswordData {
        var changePassword: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // An absent key and a JSON null both leave changePassword null, and other keys are
                // skipped. A key seen twice keeps its last value.
                0 -> changePassword = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ChangeUserPasswordData(changePassword = changePassword)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangeUserPasswordData) {
        // Writes the name first and then the value, which the writer requires; null is written as
        // JSON null.
        writer.name("changePassword")
        Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.changePassword)
    }
}
