/*
 * Describes the unLikeResource mutation to the Apollo runtime. The caller supplies a resource type
 * and id, serializeVariables writes both as required variables, and UnlikeResourceAdapter parses
 * the reply into UnlikeResourceData. Equality and hashing use both values, so unliking the same
 * resource twice gives equal mutation objects.
 */
package app.graphql.operations

import app.graphql.adapter.UnlikeResourceAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.ixnoto.core.graphql.type.LikedResourceType
import com.ixnoto.core.graphql.type.adapter.LikedResourceType_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

class UnLikeResourceMutation(
    val resourceType: LikedResourceType,
    val resourceId: String
) : Mutation<UnlikeResourceData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<UnlikeResourceData> = UnlikeResourceAdapter.obj()

    /**
     * Writes both keys on every call, since the document declares them non-null. The enum goes
     * through its generated adapter and the id is written as a plain string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("resourceType")
        LikedResourceType_ResponseAdapter.toJson(writer, customScalarAdapters, resourceType)
        writer.name("resourceId")
        StringAdapter.toJson(writer, customScalarAdapters, resourceId)
    }

    override fun equals(other: Any?): Boolean = other is UnLikeResourceMutation
            && resourceType == other.resourceType
            && resourceId == other.resourceId

    /**
     * Mixes the type hash and the id hash; swapping the resource type with the same id gives a
     * different value.
     */
    override fun hashCode(): Int {
        var result = resourceType.hashCode()
        result = 31 * result + resourceId.hashCode()
        return result
    }

    override fun toString(): String = "UnLikeResourceMutation(resourceType=$resourceType, resourceId=$resourceId)"

    companion object {
        const val OPERATION_ID: String = "6420b815a3c1849d421f21471b8cf629e46dce64bcc395e94c81865ba8d9ed51"

        /**
         * Builds the input object inline from the two variables and selects only the result field
         * of the reply.
         */
        val QUERY_DOCUMENT: String = """
            mutation unLikeResource(${'$'}resourceType: LikedResourceType!, ${'$'}resourceId: ID!) { unlikeResource(input: { resourceId: ${'$'}resourceId resourceType: ${'$'}resourceType } ) { result } }
            """.trimIndent()

        const val OPERATION_NAME: String = "unLikeResource"
    }

    /**
     * The root field uses the Mutation type, unlike the Query roots of the read operations.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
