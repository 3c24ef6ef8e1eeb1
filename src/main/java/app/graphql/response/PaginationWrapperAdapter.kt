/*
 * Decodes pagination info in two passes over one JSON object. The first pass only takes
 * __typename. The reader is then rewound so PageInfoAdapter can parse the full object into
 * pagination. On write, __typename comes first and the pagination fields follow in the same
 * object, with no nesting.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaginationWrapperAdapter : Adapter<PaginationInfo> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PaginationInfo {
        var `__typename`: String? = null
        while (true) {
            // Names other than __typename end the loop, so the first pass reads no more than it
            // needs.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                `__typename` = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }
        // Without the rewind, PageInfoAdapter would start after the fields already consumed. The
        // reader must allow rewinding, as a buffered reader does.
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

        // __typename!! throws if the object had no __typename field.
        return PaginationInfo(
            typename = `__typename`!!,
            pagination = pagination
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PaginationInfo
    ) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // PageInfoAdapter writes into the current object, so its fields sit beside __typename.
        value.pagination.let {
            PageInfoAdapter.toJson(writer, customScalarAdapters, value = it)
        }
    }

    val RESPONSE_NAMES = listOf(
        "__typename"
    )

}
