package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType
import helpers.StringFormatter

/**
 * The third argument comes from StringFormatter.interfaceList with Node and "implements"; the
 * other lists stay empty.
 */
public class Notification {
    public companion object {
    public val type: GraphqlObjectType = GraphqlObjectType(
  "Notification",
  emptyList(),
  StringFormatter.interfaceList(Node, "implements"),
  emptyList()
)
    }
}
