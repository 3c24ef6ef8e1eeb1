/*
 * Supplies the Apollo descriptor for the Homefeed object type, declared as implementing Node with
 * no key fields.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Homefeed {
    companion object {
        val type: ObjectType = ObjectType("Homefeed",
                emptyList(),
                listOf(Node.type),)
    }
}
