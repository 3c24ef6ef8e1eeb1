/*
 * Enums that pair each analytics name with the string sent as its value; each enum has a single
 * constant.
 */
package com.ixnoto.viewer.discover.photos.views

/** The names that the discover cards' analytics events carry. */
object IdConceptsEvents {
    enum class ObjectType(val analyticsValue: String) { CONTINUATION("continuation") }

    enum class Tab(val analyticsValue: String) { DISCOVER("discover") }

    enum class Section(val analyticsValue: String) { DISCOVER_GRID("discover_grid") }
}
