/*
 * Describes the userBlock GraphQL mutation. A user id is sent as the userId variable and passed on
 * to the userLegacyId argument, and UserBlockAdapter parses the reply into UserBlockData.
 */
package app.graphql.operations

import app.graphql.adapter.UserBlockAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UserBlockMutation(
    val userId: String,
) : Mutation<UserBlockData> {
    override fun adapter(): Adapter<UserBlockData> = Adapters.obj(UserBlockAdapter, false)

    /**
     * No selection set follows userBlock, so its result is a scalar value.
     */
    override fun document(): String = "mutation userBlock(\$userId: ID!) { userBlock(userLegacyId: \$userId) }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("userId")
        // Written as a plain JSON string, which is the form the ID type expects.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, userId)
    }

    override fun id(): String = "991758577a1309649c10033ff910348eedbc8cc149ee68d94cb73e8ab53aba50"

    override fun name(): String = "userBlock"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
