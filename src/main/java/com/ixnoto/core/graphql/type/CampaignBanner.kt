package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class CampaignBanner() {
  companion object {
    /**
     * The second list holds only Node.type, which must be initialised first.
     */
    val type: B_2 = B_2("CampaignBanner", emptyList(),
        listOf(Node.type))
  }
}
