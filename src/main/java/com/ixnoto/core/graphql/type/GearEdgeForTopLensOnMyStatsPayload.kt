/*
 * Supplies the Apollo descriptor for this edge object type, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class GearEdgeForTopLensOnMyStatsPayload {
    companion object {
        val type: ObjectType =
                ObjectType("GearEdgeForTopLensOnMyStatsPayload",
                emptyList(),
                emptyList(),)
    }
}
