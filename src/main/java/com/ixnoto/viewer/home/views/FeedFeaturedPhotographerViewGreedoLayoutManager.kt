/*
 * Greedo layout manager with vertical scrolling turned off, since canScrollVertically always
 * returns false.
 */
package com.ixnoto.viewer.home.views

import com.ixnoto.greedolayout.GreedoLayoutManager
import com.ixnoto.greedolayout.SizeCalculatorDelegate as GreedoConfig

class FeedFeaturedPhotographerViewGreedoLayoutManager(
    config: GreedoConfig
) : GreedoLayoutManager(config) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
