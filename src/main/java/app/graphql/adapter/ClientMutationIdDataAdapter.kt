/*
 * Converts a ClientMutationIdData value to and from JSON; the value holds one nullable string
 * field named clientMutationId. fromJson asks the reader for names listed in RESPONSE_NAMES until
 * selectName returns anything but 0, and toJson writes that same single field back.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object ClientMutationIdDataAdapter : Adapter<ClientMutationIdData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClientMutationIdData {
        // Stays null if the loop never sees index 0 before it breaks.
        var clientMutationId: kotlin.String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return ClientMutationIdData(
          clientMutationId = clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClientMutationIdData) {
        // Only the field name and its value are written; opening and closing the surrounding JSON
        // object is not done here and is left to the caller.
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("clientMutationId")
}
