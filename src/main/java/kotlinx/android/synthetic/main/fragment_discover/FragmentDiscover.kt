/*
 * The views of layout fragment_discover, looked up by id in the fragment's view (what the Kotlin Android Extensions
 * compiler plugin, which Kotlin 2 no longer has, made for this layout).
 */
package kotlinx.android.synthetic.main.fragment_discover

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ixnoto.ui.NoSwipeViewPager
import com.ixnoto.viewer.R

/**
 * Each read runs a new lookup through requireView, which throws before the fragment's view exists
 * or after it is destroyed.
 */
val Fragment.discover_pager: NoSwipeViewPager get() = requireView().findViewById(R.id.discover_pager)
/**
 * Nothing is cached, so a recreated view is found on the next read.
 */
val Fragment.discover_tabs: TabLayout get() = requireView().findViewById(R.id.discover_tabs)
