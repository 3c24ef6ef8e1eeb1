/*
 * Converts a Highlight holding __typename and two optional numbers, numberInCurrentWindow and
 * numberInPreviousWindow, to and from JSON in one pass without rewinding. fromJson matches each
 * field by its index in RESPONSE_NAMES. toJson writes the three fields in that same order into an
 * object the caller has opened.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Highlight

object WindowStatsAdapter : Adapter<Highlight> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Highlight {
        var typename: String? = null
        var numberInCurrentWindow: Double? = null
        var numberInPreviousWindow: Double? = null
        while (true) {
            // selectName returns 0, 1 or 2 according to the name's position in RESPONSE_NAMES, so
            // reordering that list changes which branch reads which field; any other result ends
            // the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )

                1 -> numberInCurrentWindow = Adapters.nullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> numberInPreviousWindow = Adapters.nullableDoubleAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // Missing number fields stay null, but a missing __typename throws a NullPointerException
        // at typename!!.
        return Highlight(
            __typename = typename!!,
            numberInCurrentWindow = numberInCurrentWindow,
            numberInPreviousWindow = numberInPreviousWindow
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Highlight
    ) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        writer.name("numberInCurrentWindow")
        Adapters.nullableDoubleAdapter.toJson(writer, customScalarAdapters, value.numberInCurrentWindow)
        writer.name("numberInPreviousWindow")
        Adapters.nullableDoubleAdapter.toJson(writer, customScalarAdapters, value.numberInPreviousWindow)
    }

    val RESPONSE_NAMES = listOf("__typename", "numberInCurrentWindow", "numberInPreviousWindow")
}
