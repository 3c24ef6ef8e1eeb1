package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Config is the only type here that lists an interface, Node.type.
 */
class Config
{
    companion object {
        // Config implements the Node interface
        val type: GraphqlObjectType = GraphqlObjectType("Config", emptyList(), listOf(Node.type), emptyList())
    }
}
