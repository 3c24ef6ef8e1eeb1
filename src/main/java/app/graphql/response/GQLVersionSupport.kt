package app.graphql.response

import com.apollographql.apollo3.api.Fragment

/**
 * Every field is nullable, so an absent minimum version comes through as null.
 */
data class GQLVersionSupport(
  val minBuildNumber: String?,
  val minUpgradeDescription: String?,
  val suggestedBuildNumber: String?,
  val suggestedUpgradeDescription: String?
) : Fragment.Data

/** The name that AppVersionInfoAdapter reads the fragment under. */
typealias VersionSupport = GQLVersionSupport
