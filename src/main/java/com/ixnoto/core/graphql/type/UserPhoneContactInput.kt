/*
 * Holds phone and phone country as optional GraphQL input strings, each Absent unless set.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UserPhoneContactInput(
  val phone: Optional<String> = Absent,
  val phoneCountry: Optional<String> = Absent,
)
