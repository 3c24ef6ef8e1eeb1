/*
 * Reads and writes a content stream entry whose concrete kind is told apart by __typename. read
 * first scans the shared __typename and enteredAt fields. Then, for each of the four stream kinds
 * whose type condition matches, it rewinds and hands the whole object to that kind's adapter,
 * leaving the other kinds null. write emits the shared fields and lets each non-null kind append
 * its own fields to the same object, so the reader must support rewind because one object may be
 * scanned several times.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ContentStreamItemAdapter : Adapter<GQLContentStream> {

    companion object {

        /**
         * Index order here matches the when branches in read: 0 is __typename and 1 is enteredAt.
         */
        val RESPONSE_NAMES = listOf("__typename", "enteredAt")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLContentStream {
            var typename: String? = null
            var enteredAt: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> enteredAt = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing __typename fails here with IllegalStateException before any fragment is
            // read; a missing enteredAt fails later at the !! with a NullPointerException.
            val typename_ = typename ?: throw IllegalStateException("__typename was not found")
            val adapterContext = customScalarAdapters.adapterContext

            // Each inline fragment whose type condition matches the typename is read again from the start
            val onContentStreamEditorsChoice = if (possibleTypes("ContentStreamEditorsChoice").evaluate(customScalarAdapters.adapterContext.variables(), typename_, customScalarAdapters.adapterContext, null)) {
                // The first loop has already read past these fields, so the reader must go back to
                // the start before the fragment adapter can see them.
                reader.rewind()
                SelectedByAdapter.readSelectedBy(reader, customScalarAdapters)
            } else {
                null
            }

            // Each check is separate; for a typename of ContentStreamPopular only this condition
            // names that type, so only onContentStreamPopular is read and the other three stay
            // null.
            val onContentStreamPopular = if (possibleTypes("ContentStreamPopular").evaluate(customScalarAdapters.adapterContext.variables(), typename_, customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                EnteredAtAdapter2.read(reader, customScalarAdapters)
            } else {
                null
            }

            val onContentStreamUpcoming = if (possibleTypes("ContentStreamUpcoming").evaluate(customScalarAdapters.adapterContext.variables(), typename_, customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                EnteredAtRecordAdapter.read(reader, customScalarAdapters)
            } else {
                null
            }

            val onContentStreamFresh = if (possibleTypes("ContentStreamFresh").evaluate(customScalarAdapters.adapterContext.variables(), typename_, customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                EnteredAtAdapter.readEnteredAt(reader, customScalarAdapters)
            } else {
                null
            }

            return GQLContentStream(
                __typename = typename_,
                enteredAt = enteredAt!!,
                onContentStreamEditorsChoice = onContentStreamEditorsChoice,
                onContentStreamPopular = onContentStreamPopular,
                onContentStreamUpcoming = onContentStreamUpcoming,
                onContentStreamFresh = onContentStreamFresh,
            )
        }

        /**
         * Output order is fixed: the two shared fields, then any present kind in the order
         * editors' choice, popular, upcoming, fresh.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLContentStream) {
            writer.name("__typename")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            writer.name("enteredAt")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.enteredAt)

            value.onContentStreamEditorsChoice?.let {
                SelectedByAdapter.writeSelectedBy(writer, customScalarAdapters, it)
            }
            value.onContentStreamPopular?.let {
                EnteredAtAdapter2.write(writer, customScalarAdapters, it)
            }
            value.onContentStreamUpcoming?.let {
                EnteredAtRecordAdapter.write(writer, customScalarAdapters, it)
            }
            value.onContentStreamFresh?.let {
                EnteredAtAdapter.writeEnteredAt(writer, customScalarAdapters, it)
            }
        }
    }
}
