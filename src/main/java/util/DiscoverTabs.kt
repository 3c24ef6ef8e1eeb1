/*
 * Lists the string resources used as the discover pager's tab titles.
 */
package util

import com.ixnoto.viewer.R

/** The discover pager's tabs (their titles), in order: without the explore page, and with it first. */
object DiscoverTabs {
    @JvmField
    val defaultOrder = intArrayOf(R.string.photos, R.string.people, R.string.galleries)

    /**
     * The same three tabs, placed after an explore tab.
     */
    @JvmField
    val exploreOrder = intArrayOf(R.string.explore, R.string.photos, R.string.people, R.string.galleries)
}
