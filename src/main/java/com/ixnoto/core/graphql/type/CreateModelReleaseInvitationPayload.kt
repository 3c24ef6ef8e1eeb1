package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

class CreateModelReleaseInvitationPayload {
  companion object {
    /**
     * Only the type name is filled in; the three lists are left empty.
     */
    val type: GraphqlObjectType = GraphqlObjectType(
      "CreateModelReleaseInvitationPayload", listOf(),
      listOf(), listOf()
    )
  }
}
