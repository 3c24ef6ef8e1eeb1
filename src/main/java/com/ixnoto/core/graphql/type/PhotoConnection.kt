/*
 * Exposes an Apollo object descriptor named PhotoConnection, declaring no key fields and no
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class PhotoConnection {
    companion object {
        val type: GraphqlObjectType = GraphqlObjectType(
            "PhotoConnection",
            emptyList(),
            emptyList())
    }
}
