/*
 * Describes the ReportGallery mutation, which sends a required FlagGalleryInput to flagGallery and
 * reads back that gallery's legacy id. serializeVariables writes the input object under the name
 * flagGalleryInput. adapter() parses the reply through FlagGalleryAdapter into FlagGalleryData.
 */
package app.graphql.operations

import app.graphql.adapter.FlagGalleryAdapter
import com.ixnoto.core.graphql.type.FlagGalleryInput
import com.ixnoto.core.graphql.type.adapter.FlagGalleryInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class ReportGalleryMutation(val flagGalleryInput: FlagGalleryInput) : Mutation<FlagGalleryData> {
    override fun id(): String =
        "68617d9bccfb0a677ced61cad6caeb3f83170a0a143bae6103b50ed4e363cd50"

    override fun name(): String = "ReportGallery"

    override fun document(): String =
        "mutation ReportGallery(\$flagGalleryInput: FlagGalleryInput!) { flagGallery(input: \$flagGalleryInput) { galleryLegacyId } }"

    override fun adapter(): Adapter<FlagGalleryData> = Adapters.obj(FlagGalleryAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The schema marks this variable as non-null, so it is written on every call with no
        // presence check.
        writer.name("flagGalleryInput")
        Adapters.obj(FlagGalleryInput_InputAdapter, false).toJson(writer, customScalarAdapters, flagGalleryInput)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
