package app.graphql.operations

import app.graphql.adapter.PublishGalleryAdapter
import com.ixnoto.core.graphql.type.PublishGalleryInput
import com.ixnoto.core.graphql.type.adapter.PublishGalleryInput_InputAdapter

data class PublishGalleryMutation(
    val publishGalleryInput: PublishGalleryInput,
) : u1.z_2 {
    /**
     * Passing false wraps the adapter without inline handling of the object.
     */
    override fun a(): P.e_2 = u1.c_2.c(PublishGalleryAdapter, false)

    /**
     * The variable name here must match the key written in c, publishGalleryInput.
     */
    override fun b(): String = "mutation PublishGallery(\$publishGalleryInput: PublishGalleryInput!) { publishGallery(input: \$publishGalleryInput) { clientMutationId } }"

    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("publishGalleryInput")
        u1.c_2.c(PublishGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, publishGalleryInput)
    }

    /**
     * A fixed hash that names this operation; it must change when the text in b changes.
     */
    override fun id(): String = "70125c057e88e214b5b6501a1f92c8d60400e5bec3bf2a0ad8662e87d8e969de"

    override fun name(): String = "PublishGallery"
}
