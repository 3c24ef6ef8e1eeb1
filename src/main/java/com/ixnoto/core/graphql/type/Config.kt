/*
 * Holds one shared Apollo object-type descriptor named Config; unlike the other descriptors here,
 * its last list is not empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class Config
{
    companion object {
        // Config implements the Node interface
        val type: GraphqlObjectType = GraphqlObjectType("Config", emptyList(), listOf(Node.type))
    }
}
