/*
 * Sets a tab bar's indicator height from a value in dp.
 */
package app.util

import android.content.Context
import com.google.android.material.tabs.TabLayout

/** The tab bars' style: a selected-tab indicator [indicatorDp] high. */
object TabLayoutHelper {
    @JvmStatic
    fun applyTabStyle(context: Context, tabLayout: TabLayout, indicatorDp: Float) {
        // The height is truncated to whole pixels at the context's density, so 2.5 dp at density 3
        // gives 7.
        tabLayout.setSelectedTabIndicatorHeight(DensityUtils.dpToPx(indicatorDp, context))
    }
}
