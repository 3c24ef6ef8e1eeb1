/*
 * Wraps a photo's auto-licensing setting, which may be null; autoLicensing returns the same
 * setting.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AutoLicensingSetting

/**
 * Holds setting, as read by AutoLicensingAdapter.
 */
data class AutoLicensing2(
    val setting: AutoLicensingSetting?,
) {
    val autoLicensing: AutoLicensingSetting? get() = setting
}
