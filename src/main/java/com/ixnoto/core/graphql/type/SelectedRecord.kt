/*
 * Carries only the ObjectType descriptor for SelectedRecord, with no key fields and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SelectedRecord(
) {
  companion object {
    val type: ObjectType = ObjectType(
      "SelectedRecord",
      emptyList(),
      emptyList())
  }
}
