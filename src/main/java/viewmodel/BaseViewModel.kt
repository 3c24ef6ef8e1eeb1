/*
 * Lets a view model put off its first load: load only calls start, which subclasses override and
 * which does nothing by default.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import logout.LazyLoader

/**
 * A view model whose first load waits until its screen is first shown: a LazyLoadFragment that
 * holds it (baseViewModel) calls [load], and so [start], once, on its first resume.
 */
abstract class BaseViewModel : ViewModel(), LazyLoader {

    override var loaded: Boolean = false

    override fun load() = start()

    /** Starts loading the screen's content. */
    open fun start() {}
}
