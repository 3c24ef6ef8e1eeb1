package app.graphql.operations

import app.graphql.adapter.UpdateAllUserSubscriptionsAdapter

/**
 * Mutation that sets email subscription for all channels at once, using the single
 * subscribeAllEmails flag.
 */
public class UpdateUserSubscriptionsMutation(
  public val subscribeAllEmails: app.graphql.G_2<Boolean?>,
) : u1.z_2<UpdateUserSubscriptionsMutationData> {
  public override fun id(): String = "fc30f6629ee5a3cac60f78dac184e3c922d72ce7ef29bace36741a030c8226ed"

  /**
   * The document declares a default of false, so omitting the variable asks the server for false
   * rather than leaving subscriptions unchanged.
   */
  public override fun b(): String = "mutation UpdateUserSubscriptions(\$subscribeAllEmails: Boolean = false ) { updateAllUserSubscriptions(input: { email: \$subscribeAllEmails } ) { userSetting { subscriptionChannels { emailEnabled name } } } }"

  public override fun name(): String = "UpdateUserSubscriptions"

  public override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
      // Only a present value is serialized; an absent one is skipped unless the context below asks
      // for defaults.
      if(subscribeAllEmails is app.graphql.F_2) {
          writer.a0("subscribeAllEmails")
          u1.c_2.d(u1.c_2.i).B(writer, customScalarAdapters, subscribeAllEmails)
      } else if(customScalarAdapters.b.c) {
          // an absent value is still written with its default when the adapter context asks for it
          writer.a0("subscribeAllEmails")
          // The written default must stay equal to the false declared in the document string.
          u1.c_2.d.toJson(writer, customScalarAdapters, false)
      }
  }

  public override fun a(): P.e_2<UpdateUserSubscriptionsMutationData> = u1.c_2.c(UpdateAllUserSubscriptionsAdapter, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is UpdateUserSubscriptionsMutation) return false
      if(subscribeAllEmails != other.subscribeAllEmails) return false
      return true
  }
  public override fun hashCode(): Int {
      return subscribeAllEmails.hashCode()
  }
  public override fun toString(): String {
      return "UpdateUserSubscriptionsMutation(subscribeAllEmails=${subscribeAllEmails})"
  }
}
