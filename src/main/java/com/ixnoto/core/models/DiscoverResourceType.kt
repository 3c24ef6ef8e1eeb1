/*
 * Enumerates the fixed resource kinds and groupings, ending with ALL.
 */
package com.ixnoto.core.models

enum class DiscoverResourceType {
    FEATURED,
    NEAR_ME,
    ARTICLE,
    VIDEO,
    LIVE_STREAM,
    ONLINE_WORKSHOP,
    INPERSON_WORKSHOP,
    ONLINE_OTHER,
    INPERSON_OTHER,
    ALL;
}
