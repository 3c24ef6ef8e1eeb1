package app.sections

import com.ixnoto.viewer.R

/** The titles of the search screen's tabs (app.discover.DiscoverPagerAdapter): photos, people, galleries. */
@JvmField
val DISCOVER_SECTIONS = intArrayOf(R.string.search_tab_photos, R.string.search_tab_people, R.string.search_tab_galleries)
