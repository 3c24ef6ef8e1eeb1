/*
 * Converts the getSelectedRecordByUser field, a nullable list of nullable records, to
 * SelectedRecordByUserData and back. LimitedCountAdapter handles each record.
 */
package app.graphql.adapter

import app.graphql.operations.SelectedRecordByUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.operations.GetSelectedRecordByUser

object SelectedRecordByUserDataAdapter : Adapter<SelectedRecordByUserData> {
    val RESPONSE_NAMES = listOf(
        "getSelectedRecordByUser",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectedRecordByUserData {
        var selectedRecords: List<GetSelectedRecordByUser?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Each non-null element is buffered with obj(true) before LimitedCountAdapter
                // reads it. For input [{...}, null], the list holds a parsed record and then null.
                // A JSON null for the whole field gives a null list.
                0 -> selectedRecords = LimitedCountAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SelectedRecordByUserData(getSelectedRecordByUser = selectedRecords)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectedRecordByUserData) {
        // The list is written under the key getSelectedRecordByUser, the same key fromJson
        // selects.
        writer.name("getSelectedRecordByUser")
        LimitedCountAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.selectedRecords)
    }
}
