package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Both fields default to Absent, keeping "not sent" distinct from an explicit null.
 */
data class UserPhoneContactInput(
  val phone: Optional<Any?> = Absent,
  val phoneCountry: Optional<Any?> = Absent,
)
