/*
 * Survives configuration changes, so the value posted to searchResults outlives the screen's
 * views.
 */
package com.ixnoto.viewer.galleries.galleries

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The galleries list's state beyond its pages: the search terms that it is to show the results of. */
class GalleriesViewModel : ViewModel() {
    val searchResults = MutableLiveData<String>()
}
