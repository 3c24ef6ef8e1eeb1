/*
 * Describes a GraphQL mutation that marks one resource, given by type and id, as liked and reads
 * back its result field. Apollo sends the operation using id(), name() and document().
 * serializeVariables writes the two required variables, and adapter() parses the response into
 * LikeResourceData. equals and hashCode compare only the two variables, so two instances with the
 * same type and id count as the same operation.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import app.graphql.adapter.LikeResourcePayloadAdapter
import com.ixnoto.core.graphql.type.LikedResourceType
import com.ixnoto.core.graphql.type.adapter.LikedResourceType_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class LikeResourceMutation(
    val resourceType: LikedResourceType,
    val resourceId: String,
) : Mutation<LikeResourceData> {
    /**
     * Returns the same fixed string on every call, and Apollo uses it as this operation's id.
     */
    override fun id(): String = "9ea509efb0748e5c00375310ec965fa89844ac66cf1fd97e0db35988d5457c6b"

    override fun name(): String = "likeResource"

    /**
     * The variables are folded into a single input object, so the JSON keys written by
     * serializeVariables must match $resourceType and $resourceId here.
     */
    override fun document(): String =
        "mutation likeResource(\$resourceType: LikedResourceType!, \$resourceId: ID!) { likeResource(input: { resourceId: \$resourceId resourceType: \$resourceType } ) { result } }"

    override fun adapter(): ResponseAdapter<LikeResourceData> = Adapters.obj(LikeResourcePayloadAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // Both variables are non-null in the document (LikedResourceType! and ID!), so both are
        // always written, with no Optional check.
        writer.name("resourceType")
        LikedResourceType_ResponseAdapter.toJson(writer, customScalarAdapters, resourceType)
        writer.name("resourceId")
        // An ID travels as a plain JSON string, which is why the String adapter is used.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, resourceId)
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is LikeResourceMutation -> false
            else ->
                resourceType == other.resourceType &&
                    resourceId == other.resourceId
        }

    override fun hashCode(): Int {
        var result = resourceType.hashCode()
        // Standard 31-multiplier combination; for example, a type hash of 2 and an id hash of 5
        // give 2*31+5 = 67.
        result = result * 31 + resourceId.hashCode()
        return result
    }

    override fun toString(): String =
        "LikeResourceMutation(" +
            "resourceType=$resourceType, " +
            "resourceId=$resourceId" +
            ")"

    /**
     * Builds the top-level field named data on the schema's Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
