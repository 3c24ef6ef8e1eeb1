/*
 * Two plain enums with no fields, so each constant is told apart only by its name and position.
 */
package com.ixnoto.viewer.stats

/** What a stats chart section shows (its chartType attribute: 0, 1, 2). */
enum class ChartType {
    ENGAGEMENT,
    SOURCE,
    FOLLOWER,
}

/** What a section's legend list shows: each line's total over the window, or its value at the selected point. */
enum class LegendType {
    TOTAL,
    LEGEND,
}
