/*
 * Describes the UpdateSubscription GraphQL mutation. It sends a list of channel inputs to
 * updateUserSubscriptions and reads back each subscription channel's name with either its email
 * flag or its push flag. Both variables are always written, and the Boolean picks which flag the
 * reply carries. UpdateUserSubscriptionsMutationAdapter parses the reply into
 * UpdateUserSubscriptionsData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import app.graphql.adapter.UpdateUserSubscriptionsMutationAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.adapter.SubscriptionChannelInput_InputAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * channelList is typed List<Any?> but must hold only non-null SubscriptionChannelInput values.
 * serializeVariables casts it without a check, and the document declares
 * [SubscriptionChannelInput!]!.
 */
class UpdateSubscriptionMutation(
  val channelList: List<Any?>,
  val isEmailSubscription: Boolean,
) : Mutation<UpdateUserSubscriptionsData> {
  

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = DOCUMENT

  override fun adapter(): ResponseAdapter<UpdateUserSubscriptionsData> =
      Adapters.adapter(UpdateUserSubscriptionsMutationAdapter, false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("channelList")
    // The cast is unchecked, so a wrong element type shows up only when the input adapter reaches
    // that element during writing.
    @Suppress("UNCHECKED_CAST")
    Adapters.list(Adapters.adapter(SubscriptionChannelInput_InputAdapter, false)).toJson(writer, customScalarAdapters, channelList as List<com.ixnoto.core.graphql.type.SubscriptionChannelInput>)
    // true requests emailEnabled and skips pushEnabled, and false does the reverse, so each
    // channel carries exactly one of the two flags.
    writer.name("isEmailSubscription")
    Adapters.booleanAdapter.toJson(writer, customScalarAdapters, isEmailSubscription)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateSubscriptionMutation) return false

    return channelList == other.channelList && 
        isEmailSubscription == other.isEmailSubscription
  }

  /**
   * The result is 31*channelList.hashCode() + isEmailSubscription.hashCode(), built from the same
   * two fields equals compares.
   */
  override fun hashCode(): Int {
    var result = channelList.hashCode()
    result = 31 * result + isEmailSubscription.hashCode()
    return result
  }

  override fun toString(): String = "UpdateSubscriptionMutation(channelList=$channelList, isEmailSubscription=$isEmailSubscription)"

  companion object {
    val OPERATION_ID: String = "55773f798d0e13a1d2def863228d9e3cca8f71c4a3c8713d7d225964644ef326"

    val OPERATION_NAME: String = "UpdateSubscription"

    val DOCUMENT: String =
      "mutation UpdateSubscription(\$channelList: [SubscriptionChannelInput!]!, \$isEmailSubscription: Boolean!) { updateUserSubscriptions(input: { channels: \$channelList } ) { userSetting { __typename ...GQLNotificationChannels } } }  fragment GQLNotificationChannels on UserSetting { subscriptionChannels { name emailEnabled @include(if: \$isEmailSubscription) pushEnabled @skip(if: \$isEmailSubscription) } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
