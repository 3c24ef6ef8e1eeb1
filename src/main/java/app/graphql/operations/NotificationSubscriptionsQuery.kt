/*
 * Describes the GraphQL query that reads a user's notification subscription channels, looking the
 * user up by legacy id. The Boolean variable chooses which per-channel flag the server returns:
 * emailEnabled when it is true, pushEnabled when it is false. serializeVariables writes both
 * variables, and adapter() reads the reply into NotificationSubscriptionsData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.NotificationSubscriptionsAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class NotificationSubscriptionsQuery(
    val userId: String,
    val isEmailSubscription: Boolean,
) : Query<NotificationSubscriptionsData> {
    override fun id(): String {
        return "bbef6afa10b55b1d94d9cca4bd1f0fc4ae3614d6b45ba86782958026024e9191"
    }

    override fun name(): String {
        return "NotificationSubscriptions"
    }

    override fun document(): String {
        return "query NotificationSubscriptions(${'$'}userId: ID!, ${'$'}isEmailSubscription: Boolean!) { user: nodeByLegacyId(legacyId: ${'$'}userId, resourceType: \"User\") { __typename ... on User { userSetting { __typename ...GQLNotificationChannels } } } }  fragment GQLNotificationChannels on UserSetting { subscriptionChannels { name emailEnabled @include(if: ${'$'}isEmailSubscription) pushEnabled @skip(if: ${'$'}isEmailSubscription) } }"
    }

    override fun adapter(): ResponseAdapter<NotificationSubscriptionsData> {
        return Adapters.responseAdapter(NotificationSubscriptionsAdapter, false)
    }

    /**
     * Both variables are declared required in the document, so both are always written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("userId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, userId)
        writer.name("isEmailSubscription")
        Adapters.booleanAdapter.toJson(writer, customScalarAdapters, isEmailSubscription)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
