/*
 * Defines a mutation that sends photo IDs to increasePhotoViewCount and parses the reply with
 * IncreasePhotoViewCountAdapter into IncreasePhotoViewCountData. serializeVariables writes its
 * only variable, photoIds, only when the caller marked it present.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import app.graphql.adapter.IncreasePhotoViewCountAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class IncreasePhotoViewCountMutation(
    val photoIds: Optional<List<String>?>,
) : Mutation<IncreasePhotoViewCountData> {
    override fun name(): String = "IncreasePhotoViewCount"

    override fun id(): String =
        "d59dbcab0f6914f19870a0dc74b3533b06dcd20ae26cdbf6144327aca557a748"

    /**
     * increasePhotoViewCount has no selection set, so the server returns a scalar or enum value
     * rather than an object.
     */
    override fun document(): String =
        "mutation IncreasePhotoViewCount(\$photoIds: [ID!]) " +
            "{ increasePhotoViewCount(photoIds: \$photoIds) }"

    override fun adapter(): ResponseAdapter<IncreasePhotoViewCountData> =
        Adapters.obj(IncreasePhotoViewCountAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // When photoIds is Absent, this method writes nothing into the variables object.
        if (photoIds is Optional.Present) {
            writer.name("photoIds")
            // The adapters follow the declared type [ID!]: the list may be null, but each element
            // is a non-null ID.
            Adapters.optional(
                Adapters.nullable(Adapters.list(Adapters.IDAdapter)),
            ).toJson(writer, customScalarAdapters, photoIds)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
