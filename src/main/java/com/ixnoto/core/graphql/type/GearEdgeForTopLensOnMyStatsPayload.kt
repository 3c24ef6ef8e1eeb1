package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class GearEdgeForTopLensOnMyStatsPayload {
    companion object {
        /**
         * Only the name is set here; all three lists are empty.
         */
        val type: B_2 =
                B_2("GearEdgeForTopLensOnMyStatsPayload",
                emptyList(),
                emptyList(),)
    }
}
