package app.graphql.operations

import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Mutation
import app.graphql.Optional
import app.graphql.adapter.IncreasePhotoViewCountMutation_ResponseAdapter
import app.graphql.core.ResponseAdapter
import app.graphql.json.JsonWriter

/**
 * Wraps the IncreasePhotoViewCount mutation; its single variable is sent only when Present.
 */
data class IncreasePhotoViewCountMutation(
    val photoIds: Optional<List<String>?>,
) : Mutation {
    override fun name(): String = "IncreasePhotoViewCount"

    override fun id(): String =
        "d59dbcab0f6914f19870a0dc74b3533b06dcd20ae26cdbf6144327aca557a748"

    override fun document(): String =
        "mutation IncreasePhotoViewCount(\$photoIds: [ID!]) " +
            "{ increasePhotoViewCount(photoIds: \$photoIds) }"

    override fun adapter(): ResponseAdapter =
        Adapters.obj(IncreasePhotoViewCountMutation_ResponseAdapter.Data, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Absent leaves photoIds out; Present(null) sends null; otherwise each id is written as an
        // ID value, which the [ID!] type requires to be non-null.
        if (photoIds is Optional.Present) {
            writer.name("photoIds")
            Adapters.optional(
                Adapters.nullable(Adapters.list(Adapters.IDAdapter)),
            ).toJson(writer, customScalarAdapters, photoIds)
        }
    }
}
