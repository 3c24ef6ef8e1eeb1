/*
 * Describes the PublishGallery GraphQL mutation. A single PublishGalleryInput object is written as
 * the publishGalleryInput variable, and PublishGalleryAdapter parses the reply, which selects only
 * clientMutationId, into PublishGalleryData.
 */
package app.graphql.operations

import app.graphql.adapter.PublishGalleryAdapter
import com.ixnoto.core.graphql.type.PublishGalleryInput
import com.ixnoto.core.graphql.type.adapter.PublishGalleryInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class PublishGalleryMutation(
    val publishGalleryInput: PublishGalleryInput,
) : Mutation<PublishGalleryData> {
    override fun adapter(): Adapter<PublishGalleryData> = Adapters.obj(PublishGalleryAdapter, false)

    /**
     * The variable is declared non-null, matching the non-nullable publishGalleryInput property.
     */
    override fun document(): String = "mutation PublishGallery(\$publishGalleryInput: PublishGalleryInput!) { publishGallery(input: \$publishGalleryInput) { clientMutationId } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("publishGalleryInput")
        // The variable name written above must match $publishGalleryInput in document(), or the
        // required variable is missing from the request.
        Adapters.obj(PublishGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, publishGalleryInput)
    }

    /**
     * Fixed operation identifier that is not computed from document(), so editing the query text
     * leaves it unchanged.
     */
    override fun id(): String = "70125c057e88e214b5b6501a1f92c8d60400e5bec3bf2a0ad8662e87d8e969de"

    override fun name(): String = "PublishGallery"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
