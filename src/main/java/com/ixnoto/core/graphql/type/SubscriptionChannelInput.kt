/*
 * Input naming a required channel; each toggle defaults to Absent, so it is omitted rather than
 * sent as null.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class SubscriptionChannelInput(
  val name: SubscriptionChannelName,
  val pushEnabled: Optional<Boolean?> = Absent,
  val emailEnabled: Optional<Boolean?> = Absent
)
