package app.graphql.operations

import com.ixnoto.core.graphql.type.AutoLicensingSetting

/**
 * Holds autoLicensingSetting, as read by AutoLicensingSettingAdapter.
 */
data class AutoLicensingSettingData(
    val autoLicensingSetting: AutoLicensingSetting?,
)
