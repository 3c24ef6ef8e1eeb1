/*
 * A hand-written view binding for the main screen: it holds the views passed in and returns the
 * root layout from getRoot, as ViewBinding requires.
 */
package com.ixnoto.viewer.main

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton

/** The views of the main screen (layout main_activity). */
class MainActivityBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val navBar: BottomNavigationView,
    @JvmField val gdprContainer: ConstraintLayout,
    @JvmField val gdprAccept: MaterialButton,
    /** The GDPR banner's snackbar layout. */
    @JvmField val container: CoordinatorLayout,
    @JvmField val gdprTextview: TextView,
    @JvmField val gdprDecline: MaterialButton,
    @JvmField val snackbarLayout: CoordinatorLayout,
) : ViewBinding {

    /**
     * Returns the first constructor argument, which is a different view from container or
     * snackbarLayout.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
