/*
 * Maps the server's event-tracking action names to Kotlin constants, and each constant carries its
 * wire string in rawValue. The type descriptor and knownValues both list the nine schema values.
 * safeValueOf turns a received string into a constant and falls back to UNKNOWN__ for any name
 * this client does not list, so new server values do not throw.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

public enum class EventTrackingActionType(
  public val rawValue: String
) {
  PAGE_VIEWED("PAGE_VIEWED"),
  BUTTON_CLICKED("BUTTON_CLICKED"),
  VIEW_PHOTO("VIEW_PHOTO"),
  VIEW_PROFILE("VIEW_PROFILE"),
  VIEW_PHOTO_STORY("VIEW_PHOTO_STORY"),
  VIEW_GALLERY("VIEW_GALLERY"),
  VIEW_MOOD_GALLERY("VIEW_MOOD_GALLERY"),
  DID_PAGE_VIEWED("DID_PAGE_VIEWED"),
  DID_BUTTON_CLICKED("DID_BUTTON_CLICKED"),
  /**
   * Client-side fallback that is left out of both the schema value list and knownValues.
   */
  UNKNOWN__("UNKNOWN__");

  public companion object {
    public val type: ValueListDefinition = ValueListDefinition(
    name = "EventTrackingActionType",
    values = listOf("PAGE_VIEWED", "BUTTON_CLICKED", "VIEW_PHOTO", "VIEW_PROFILE",
        "VIEW_PHOTO_STORY", "VIEW_GALLERY", "VIEW_MOOD_GALLERY", "DID_PAGE_VIEWED",
        "DID_BUTTON_CLICKED")
    )

    public fun knownValues(): Array<EventTrackingActionType> = arrayOf(
    PAGE_VIEWED,
    BUTTON_CLICKED,
    VIEW_PHOTO,
    VIEW_PROFILE,
    VIEW_PHOTO_STORY,
    VIEW_GALLERY,
    VIEW_MOOD_GALLERY,
    DID_PAGE_VIEWED,
    DID_BUTTON_CLICKED
    )

    /**
     * The match on rawValue is exact and case-sensitive, so "view_photo" yields UNKNOWN__ and not
     * VIEW_PHOTO.
     */
    public fun safeValueOf(rawValue: String): EventTrackingActionType = values().find {
        it.rawValue == rawValue } ?: UNKNOWN__
  }
}
