/*
 * A tab container whose view is a FrameLayout with id container. The wrapped fragment is added to
 * it once, under the tag wrapped, and pushFragment replaces whatever is shown while adding the
 * change to the child back stack. For a new tab, wrappedFragment must be set before the view is
 * created; after a restore, the getter finds it by its tag.
 */
package com.ixnoto.viewer.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ixnoto.viewer.R

/**
 * One tab of the main screen: a container whose child fragments are the tab's screen
 * ([wrappedFragment]) and the screens pushed over it, so each tab keeps its own back stack.
 */
class TabFragment : Fragment() {

    /** The tab's own screen; null for a tab restored by the fragment manager, whose child it already is. */
    var wrappedFragment: Fragment? = null
        get() = field ?: if (isAdded) childFragmentManager.findFragmentByTag(WRAPPED_TAG) else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wrapped = wrappedFragment
        // Skipped when the child manager already restored a fragment under the tag, so it is not
        // added twice.
        if (wrapped != null && childFragmentManager.findFragmentByTag(WRAPPED_TAG) == null) {
            // commitNow adds the fragment synchronously, so it is in place before any
            // pushFragment.
            childFragmentManager.beginTransaction().add(R.id.container, wrapped, WRAPPED_TAG).commitNow()
        }
    }

    /** Shows [fragment] over the tab's current screen; Back returns to it. */
    fun pushFragment(fragment: Fragment) {
        // The replace goes on the child manager's back stack, so popping it shows the previous
        // screen again.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, null)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val WRAPPED_TAG = "wrapped"
    }
}
