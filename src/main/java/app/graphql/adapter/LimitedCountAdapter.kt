/*
 * Builds GetSelectedRecordByUser by reading one JSON object twice. The first pass takes only
 * __typename; after a rewind, SelectionLimitAdapter reads the whole object, and its result becomes
 * gQLSelectedRecord. toJson mirrors this by writing __typename and then letting
 * SelectionLimitAdapter write into the same object.
 */
package app.graphql.adapter

import app.graphql.operations.GetSelectedRecordByUser
import app.graphql.response.SelectionLimitAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LimitedCountAdapter : Adapter<GetSelectedRecordByUser> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSelectedRecordByUser {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Returns the reader to the start of the current object, so readSelectionLimit sees every
        // field, including __typename, and not just the fields after it.
        reader.rewind()
        val selectedRecord = SelectionLimitAdapter.readSelectionLimit(reader, customScalarAdapters)

        // This check runs after the nested read, so a missing __typename throws
        // IllegalStateException only once that read has finished.
        checkNotNull(
            typename,
        )
        return GetSelectedRecordByUser(
            __typename = typename,
            gQLSelectedRecord = selectedRecord,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetSelectedRecordByUser,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        SelectionLimitAdapter.writeSelectionLimit(writer, customScalarAdapters, value.gQLSelectedRecord)
    }
}
