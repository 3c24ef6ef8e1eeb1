package app.graphql.operations

import app.graphql.adapter.ReportGalleryAdapter
import com.ixnoto.core.graphql.type.FlagGalleryInput
import com.ixnoto.core.graphql.type.adapter.FlagGalleryInput_InputAdapter

/**
 * Mutation that flags a gallery for review and returns only the flagged gallery's legacy id.
 */
data class ReportGalleryMutation(val flagGalleryInput: FlagGalleryInput) : u1.z_2 {
    override fun id(): String =
        "68617d9bccfb0a677ced61cad6caeb3f83170a0a143bae6103b50ed4e363cd50"

    override fun name(): String = "ReportGallery"

    override fun b(): String =
        "mutation ReportGallery(\$flagGalleryInput: FlagGalleryInput!) { flagGallery(input: \$flagGalleryInput) { galleryLegacyId } }"

    override fun a(): P.e_2 = u1.c_2.c(ReportGalleryAdapter, false)

    /**
     * flagGalleryInput is declared non-null in the query, so it is always serialized with no
     * presence check.
     */
    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("flagGalleryInput")
        u1.c_2.c(FlagGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, flagGalleryInput)
    }
}
