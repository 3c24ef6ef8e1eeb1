package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class SelectedRecord(
) {
  companion object {
    /**
     * All three lists are empty, so it declares no interfaces.
     */
    val type: B_2 = B_2(
      "SelectedRecord",
      emptyList(),
      emptyList())
  }
}
