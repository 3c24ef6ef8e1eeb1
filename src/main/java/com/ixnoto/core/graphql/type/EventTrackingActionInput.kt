/*
 * Input object for one tracked event; all six fields are required, and the action comes from
 * EventTrackingActionType.
 */
package com.ixnoto.core.graphql.type

public data class EventTrackingActionInput(
  public val id: String,
  public val action: EventTrackingActionType,
  public val createdAt: String,
  public val requestPath: String,
  public val membershipTier: String,
  public val `data`: String
)
