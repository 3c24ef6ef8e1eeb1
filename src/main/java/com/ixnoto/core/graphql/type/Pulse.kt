/*
 * Holds one Apollo interface-type descriptor named Pulse, imported under an alias that reads like
 * an object type, with both trailing lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType as ObjectTypeDefinition

class Pulse {
    companion object {
        val type: ObjectTypeDefinition =
            ObjectTypeDefinition(
                "Pulse",
                emptyList(),
                emptyList(),
            )
    }
}
