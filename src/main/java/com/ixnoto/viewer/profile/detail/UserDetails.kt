/*
 * Kotlin extension properties that read a User for the details sheet, plus a pair of calls that
 * show and hide a shimmering placeholder. displayTitle drops null and blank parts. For example,
 * city "Oslo" with a null country gives "Oslo", and with both missing it gives an empty string.
 */
package com.ixnoto.viewer.profile.detail

import androidx.core.view.isVisible
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixnoto.core.models.User

/** The user details sheet's reading of a user. */
val User.hasBlocked: Boolean get() = isBlocking
/**
 * Only an empty displayName falls back to username. A blank one is kept.
 */
val User.name: String get() = displayName.ifEmpty { username }
val User.isStaff: Boolean get() = isAdmin
/**
 * Null badges count as not an instructor.
 */
val User.isInstructor: Boolean get() = badges?.contains("instructor") == true
/** The line under the name: where the user lives. */
val User.displayTitle: String get() = listOfNotNull(city, country).filter { it.isNotBlank() }.joinToString(", ")

/** The sheet's placeholder rows, shown shimmering while the user loads. */
fun ShimmerFrameLayout.showLoadingSkeleton() {
  isVisible = true
  showShimmer(true)
}

/**
 * Stops the shimmer before hiding, the reverse of showLoadingSkeleton's order.
 */
fun ShimmerFrameLayout.hideLoadingSkeleton() {
  hideShimmer()
  isVisible = false
}
