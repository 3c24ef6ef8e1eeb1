package com.ixnoto.viewer.home.views

import com.ixnoto.greedolayout.GreedoLayoutManager
import layoutconfig.GreedoConfig

class FeedFeaturedPhotographerViewGreedoLayoutManager(
    config: GreedoConfig
) : GreedoLayoutManager(config) {

    override fun s(): Boolean {
        return false
    }
}
