/*
 * Describes a mutation that calls updateAllUserSubscriptions with a single email flag and reads
 * back each subscription channel's name and emailEnabled value. The one variable,
 * subscribeAllEmails, has three outcomes on the wire: Present(true) or Present(false) is sent as
 * given, Present(null) is sent as null, and Absent is omitted unless the adapter context asks for
 * default values. UpdateAllUserSubscriptionsAdapter decodes the reply.
 */
package app.graphql.operations

import app.graphql.adapter.UpdateAllUserSubscriptionsAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public class UpdateUserSubscriptionsMutation(
  public val subscribeAllEmails: Optional<Boolean?>,
) : Mutation<UpdateAllUserSubscriptionsData> {
  public override fun id(): String = "fc30f6629ee5a3cac60f78dac184e3c922d72ce7ef29bace36741a030c8226ed"

  /**
   * The document declares false as the default, so under GraphQL rules an omitted variable counts
   * as false. The else branch below writes that same false explicitly.
   */
  public override fun document(): String = "mutation UpdateUserSubscriptions(\$subscribeAllEmails: Boolean = false ) { updateAllUserSubscriptions(input: { email: \$subscribeAllEmails } ) { userSetting { subscriptionChannels { emailEnabled name } } } }"

  public override fun name(): String = "UpdateUserSubscriptions"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      if(subscribeAllEmails is Present) {
          writer.name("subscribeAllEmails")
          Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, subscribeAllEmails)
      } else if(customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
          // an absent value is still written with its default when the adapter context asks for it
          writer.name("subscribeAllEmails")
          // Uses the non-null adapter because the default is a concrete false and never null.
          Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
      }
  }

  public override fun adapter(): Adapter<UpdateAllUserSubscriptionsData> = Adapters.obj(UpdateAllUserSubscriptionsAdapter, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is UpdateUserSubscriptionsMutation) return false
      if(subscribeAllEmails != other.subscribeAllEmails) return false
      return true
  }
  public override fun hashCode(): Int {
      // Absent and Present(false) compare and hash differently, so they make different mutation
      // instances even though both can reach the server as false.
      return subscribeAllEmails.hashCode()
  }
  public override fun toString(): String {
      return "UpdateUserSubscriptionsMutation(subscribeAllEmails=${subscribeAllEmails})"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
