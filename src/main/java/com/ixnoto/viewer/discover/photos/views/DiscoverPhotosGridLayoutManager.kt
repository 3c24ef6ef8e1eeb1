/*
 * Greedo-based layout manager for the discover photo grid that reports it cannot scroll
 * vertically.
 */
package com.ixnoto.viewer.discover.photos.views

import com.ixnoto.greedolayout.GreedoLayoutManager

import com.ixnoto.greedolayout.SizeCalculatorDelegate as PhotoSizeDelegate

class DiscoverPhotosGridLayoutManager(sizeDelegate: PhotoSizeDelegate) :
    GreedoLayoutManager(sizeDelegate) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
