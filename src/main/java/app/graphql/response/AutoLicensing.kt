/*
 * Holds the auto-licensing status as an AutoLicensingStatus value.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AutoLicensingStatus

data class AutoLicensing(
  val status: AutoLicensingStatus,
)
