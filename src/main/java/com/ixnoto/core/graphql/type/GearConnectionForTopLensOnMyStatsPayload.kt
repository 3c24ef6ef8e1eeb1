/*
 * Supplies the Apollo descriptor for the GearConnectionForTopLensOnMyStatsPayload object type,
 * which declares no key fields and no interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class GearConnectionForTopLensOnMyStatsPayload {
    companion object {
        val type: ObjectType =
                ObjectType("GearConnectionForTopLensOnMyStatsPayload",
                emptyList(),
                emptyList(),)
    }
}
