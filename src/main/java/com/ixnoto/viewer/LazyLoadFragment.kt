package com.ixnoto.viewer

import com.ixnoto.components.fragments.BaseFragment
import logout.LazyLoader

open class LazyLoadFragment : BaseFragment() {
    var lazyLoader: LazyLoader? = null

    /** The screen's view model (a viewmodel.BaseViewModel), loaded on the first resume: the same slot as [lazyLoader]. */
    var baseViewModel: LazyLoader?
        get() = lazyLoader
        set(value) {
            lazyLoader = value
        }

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
