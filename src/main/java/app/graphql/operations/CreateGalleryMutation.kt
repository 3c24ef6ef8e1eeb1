/*
 * Describes the CreateGallery mutation for Apollo. It sends one required CreateGalleryInput
 * variable and asks back only the new gallery's legacyId. The runtime sends the document() text
 * with the variables that serializeVariables writes, then decodes the reply through
 * CreateGalleryAdapter into CreateGalleryData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.CreateGalleryAdapter
import com.ixnoto.core.graphql.type.CreateGalleryInput
import com.ixnoto.core.graphql.type.adapter.CreateGalleryInput_InputAdapter
import com.apollographql.apollo3.api.CompiledField

data class CreateGalleryMutation(
        val createGalleryInput: CreateGalleryInput
) : Mutation<CreateGalleryData> {
    override fun id(): String = "878e37ba7ad2e1f064933bf9a0be76fd57fe9a8d64786df154c79e4777a31e10"

    override fun name(): String = "CreateGallery"

    override fun document(): String = "mutation CreateGallery(\$createGalleryInput: CreateGalleryInput!) { createGallery(input: \$createGalleryInput) { gallery { legacyId } } }"

    override fun adapter(): ResponseAdapter<CreateGalleryData> = Adapters.obj(CreateGalleryAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This key must equal the $createGalleryInput name in document(). If it differs, the
        // required variable stays unset and the server rejects the request.
        writer.name("createGalleryInput")
        Adapters.obj(CreateGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, createGalleryInput)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
