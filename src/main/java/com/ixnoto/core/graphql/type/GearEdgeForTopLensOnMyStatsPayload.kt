package com.ixnoto.core.graphql.type

import app.graphql.B_2

class GearEdgeForTopLensOnMyStatsPayload {
    companion object {
        /**
         * Only the name is set here; all three lists are empty.
         */
        val type: B_2 =
                B_2("GearEdgeForTopLensOnMyStatsPayload",
                emptyList(),
                emptyList(),
                emptyList(),)
    }
}
