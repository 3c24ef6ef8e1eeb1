package com.ixnoto.sdk.models

/**
 * A fixed set of discover resource categories, which includes ALL as one of its constants.
 */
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
    ALL,
}
