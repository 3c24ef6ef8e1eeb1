/*
 * Defines the SearchPhotoAggregate GraphQL query, which takes a required aggregate string plus
 * optional likedBy and top values and yields PhotosAggregationData. The runtime takes the text,
 * name and id from the companion constants and calls serializeVariables to write the variables
 * object. It parses the reply through PhotosAggregationSearchAdapter, which adapter() returns. The
 * selection asks only for aggregateRes: its aggregateType and a list of key and frequency pairs.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.PhotosAggregationSearchAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class SearchPhotoAggregateQuery(
    val aggregate: String,
    val likedBy: Optional<String?>,
    val top: Optional<Int?>,
) : Query<PhotosAggregationData> {
    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name(): String =
        OPERATION_NAME

    override fun id(): String =
        OPERATION_ID

    override fun adapter():
                    ResponseAdapter<PhotosAggregationData> = Adapters.obj(PhotosAggregationSearchAdapter, false)

    // Optional variables are only written when a value is present.
    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters) {
        // aggregate is String! in the document, so it is written on every call with no Present
        // check.
        writer.name("aggregate")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, aggregate)
        if (likedBy is Present) {
            writer.name("likedBy")
            // The Present check and the nullable adapter each have a role. Absent leaves the key
            // out, while Present can still carry null, which String and Int allow.
            Adapters.present(Adapters.NullableStringAdapter)
                    .toJson(writer, customScalarAdapters, likedBy)
        }
        if (top is Present) {
            writer.name("top")
            Adapters.present(Adapters.NullableIntAdapter)
                    .toJson(writer, customScalarAdapters, top)
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "84d17c0a9bf97e15973495342f0e735327648d3321fe708e6f54f1dcb9ed9a32"

        /**
         * The order of the arguments inside photosAggregationSearch differs from the order of the
         * variable declarations. Only the names bind them, so the order written in
         * serializeVariables does not matter.
         */
        const val OPERATION_DOCUMENT: String =
                "query SearchPhotoAggregate(\$aggregate: String!, \$likedBy: String, \$top: Int) { photosAggregationSearch(likedBy: \$likedBy, aggregate: \$aggregate, top: \$top) { aggregateRes { aggregateType aggregates { key frequency } } } }"

        const val OPERATION_NAME: String = "SearchPhotoAggregate"
    }

    /**
     * The root field is named data and typed with the schema's Query type, under which
     * photosAggregationSearch is selected.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
