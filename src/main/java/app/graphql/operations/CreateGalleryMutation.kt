package app.graphql.operations

import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Mutation
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonWriter
import app.graphql.operations.adapter.CreateGalleryMutation_ResponseAdapter
import com.ixnoto.core.graphql.type.CreateGalleryInput
import com.ixnoto.core.graphql.type.adapter.CreateGalleryInput_InputAdapter

/**
 * Creates a gallery; the caller gets back only the new gallery's legacyId.
 */
data class CreateGalleryMutation(
        val createGalleryInput: CreateGalleryInput
) : Mutation {
    override fun id(): String = "878e37ba7ad2e1f064933bf9a0be76fd57fe9a8d64786df154c79e4777a31e10"

    override fun name(): String = "CreateGallery"

    /**
     * gallery { legacyId } is the only data returned; anything more needs both this text and id()
     * changed.
     */
    override fun document(): String = "mutation CreateGallery(\$createGalleryInput: CreateGalleryInput!) { createGallery(input: \$createGalleryInput) { gallery { legacyId } } }"

    override fun responseFields(): ResponseAdapter = Adapters.obj(CreateGalleryMutation_ResponseAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("createGalleryInput")
        // The input object is serialized whole as the single $createGalleryInput variable.
        Adapters.obj(CreateGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, createGalleryInput)
    }
}
