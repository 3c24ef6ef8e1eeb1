/*
 * Converts FollowUserInput to and from JSON as a single nullable clientMutationId string, in the
 * same shape as ClientMutationIdDataAdapter. FollowUserDataAdapter uses it for the nested
 * followUser object. Because its fromJson never calls rewind, it is wrapped there with the false
 * flag.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FollowUserInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks")
object FollowUserInputAdapter : Adapter<FollowUserInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowUserInput {
        var clientMutationId: kotlin.String? = null
        // Each pass asks the reader for the next field listed in RESPONSE_NAMES, and any result
        // other than 0 ends the read.
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return FollowUserInput(
          clientMutationId = clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowUserInput) {
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }        

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("clientMutationId")
}
