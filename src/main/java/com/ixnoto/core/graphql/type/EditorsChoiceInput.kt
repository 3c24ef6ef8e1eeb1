/*
 * Input object that marks a photo, given by its required photoLegacyId, as an editors' choice;
 * clientMutationId defaults to Absent.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

public data class EditorsChoiceInput(
  public val clientMutationId: Optional<String?> = Absent,
  public val photoLegacyId: String
)
