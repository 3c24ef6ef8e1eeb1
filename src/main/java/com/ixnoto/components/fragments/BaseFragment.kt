package com.ixnoto.components.fragments

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Base whose hooks default to no back-press handling and no analytics pair.
 */
open class BaseFragment : Fragment() {

    open fun allowsBackPress(): Boolean = false

    open fun getAnalyticsPair(): Pair<*, *>? = null

    /**
     * Gives fragment a chance to respond to the activity result code
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // no-op
    }

    /**
     * Gives the fragment the result of a shared-element screen it returns from, with the position
     * that screen ended on.
     */
    open fun onActivityReenter(resultCode: Int, position: Int, data: Intent?) {
        // no-op
    }
}
