/*
 * Describes the GraphQL object type CampaignBanner, which implements the Node interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CampaignBanner() {
  companion object {
    val type: ObjectType = ObjectType("CampaignBanner", emptyList(),
        listOf(Node.type))
  }
}
