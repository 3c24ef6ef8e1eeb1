/*
 * Registers VersionSupport as an Apollo ObjectType that implements Node, with an empty list in its
 * other slot.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("NAME_SHADOWING")
class VersionSupport {
    companion object {
        val type: ObjectType =
                ObjectType(
                        "VersionSupport",
                        listOf(
                        ),
                        listOf(Node.type))
    }
}
