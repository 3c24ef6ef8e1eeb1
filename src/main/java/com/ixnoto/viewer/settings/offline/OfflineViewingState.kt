/*
 * Two closed sets of singleton states: one says what the screen offers and the other says whether
 * measuring is done. A when over either set needs no else branch.
 */
package com.ixnoto.viewer.settings.offline

/** What the offline viewing screen offers, after the membership: the setting, or an upgrade. */
sealed class OfflineViewingState

object OfflineViewingEnabled : OfflineViewingState()

object OfflineFreeMembership : OfflineViewingState()

object OfflineUnsupportedPlatform : OfflineViewingState()

/** Whether the offline viewing screen is still measuring the stored data. */
sealed class OfflineViewingLoadingState

object Loading : OfflineViewingLoadingState()

object Loaded : OfflineViewingLoadingState()
