/*
 * Greedo layout manager for a PhotoGridAdapter that adds nothing to its base class.
 */
package com.ixnoto.components.views.greedo

import app.photos2.PhotoGridAdapter
import com.ixnoto.greedolayout.GreedoLayoutManager

class PhotosLayoutManager(adapter: PhotoGridAdapter) : GreedoLayoutManager(adapter)
