package com.ixnoto.viewer

import com.ixnoto.components.fragments.BaseFragment
import logout.LazyLoader

open class LazyLoadFragment : BaseFragment() {
    var lazyLoader: LazyLoader? = null

    override fun onResume() {
        super.onResume()
        val loader = lazyLoader

        // The flag is set before load() so a resume during loading does not start a second load.
        if (loader != null && !loader.loaded) {
            loader.loaded = true
            loader.load()
        }
    }
}
