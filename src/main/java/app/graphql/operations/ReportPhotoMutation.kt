/*
 * Defines the ReportPhoto GraphQL mutation. It sends a single FlagPhotoInput object and asks back
 * only the photoLegacyId of the flagged photo. serializeVariables writes that input under
 * $flagPhotoInput, and the reply is read into FlagPhotoData.
 */
package app.graphql.operations

import app.graphql.adapter.FlagPhotoDataAdapter
import com.ixnoto.core.graphql.type.FlagPhotoInput
import com.ixnoto.core.graphql.type.adapter.FlagPhotoInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class ReportPhotoMutation(
    val flagPhotoInput: FlagPhotoInput,
) : Mutation<FlagPhotoData> {
    /**
     * The response is read through FlagPhotoDataAdapter, the adapter of the flagPhoto payload.
     */
    override fun adapter(): Adapter<FlagPhotoData> = Adapters.obj(
        FlagPhotoDataAdapter,
        false,
    )

    override fun document(): String =
        "mutation ReportPhoto(\$flagPhotoInput: FlagPhotoInput!) { flagPhoto(input: \$flagPhotoInput) { photoLegacyId } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The input is declared FlagPhotoInput!, so it is always written. The fields inside it are
        // laid out by FlagPhotoInput_InputAdapter, not by this class.
        writer.name("flagPhotoInput")
        Adapters.obj(
            FlagPhotoInput_InputAdapter,
            false,
        ).toJson(writer, customScalarAdapters, flagPhotoInput)
    }

    override fun id(): String = "47fa5dcd54c4c53a15e238621d1461cf88540371f81ac68935c9217b0bf0b31c"

    override fun name(): String = "ReportPhoto"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
