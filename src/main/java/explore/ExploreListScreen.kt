/*
 * Lets ListPager attach itself to an Explore list screen and report each page that arrives.
 */
package explore

import feed.ListPager

/** A list screen of explore's index pages: its [listPager] follows the pages that came in and hands each on. */
interface ExploreListScreen {

    var listPager: ListPager?

    /** Page [page] of the list came in. */
    fun onPageSelected(page: Int)
}
