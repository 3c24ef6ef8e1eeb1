/*
 * Time ranges for statistics as the GraphQL enum StatsWindow, from seven days up to a year, with
 * each constant's rawValue equal to its name; type and knownValues list the six real ranges, and
 * safeValueOf decodes server strings.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class StatsWindow(val rawValue: String) {
  LAST_SEVEN_DAYS("LAST_SEVEN_DAYS"),
  LAST_TWO_WEEKS("LAST_TWO_WEEKS"),
  LAST_MONTH("LAST_MONTH"),
  LAST_THREE_MONTHS("LAST_THREE_MONTHS"),
  LAST_SIX_MONTHS("LAST_SIX_MONTHS"),
  LAST_YEAR("LAST_YEAR"),
  /**
   * Fallback for raw values that match no known constant.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: ValueListDefinition = ValueListDefinition("StatsWindow",
        listOf("LAST_SEVEN_DAYS","LAST_TWO_WEEKS","LAST_MONTH","LAST_THREE_MONTHS",
        "LAST_SIX_MONTHS","LAST_YEAR"))

    fun knownValues(): Array<StatsWindow> = arrayOf(LAST_SEVEN_DAYS,LAST_TWO_WEEKS,LAST_MONTH,
        LAST_THREE_MONTHS,LAST_SIX_MONTHS,LAST_YEAR)

    /**
     * The match is case-sensitive: "last_month" yields UNKNOWN__, not LAST_MONTH.
     */
    fun safeValueOf(rawValue: String): StatsWindow = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__
  }
}
