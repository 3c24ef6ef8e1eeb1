/*
 * Compares an app build number with the minimum and suggested build numbers; a null or empty value
 * means the check returns false.
 */
package com.ixnoto.core.models

data class VersionSupport(
    val minBuildNumber: String? = null,
    val minUpgradeDescription: String? = null,
    val suggestBuildNumber: String? = null,
    val suggestUpgradeDescription: String? = null
) {
    /**
     * toInt throws NumberFormatException on non-numeric text; with "120", build 119 is unsupported
     * and build 120 is not.
     */
    fun isAppVersionUnsupported(appBuildNumber: Int): Boolean {
        if (minBuildNumber.isNullOrEmpty()) return false
        return appBuildNumber < minBuildNumber.toInt()
    }

    fun isAppVersionUpdateAvailable(appBuildNumber: Int): Boolean {
        if (suggestBuildNumber.isNullOrEmpty()) return false
        return appBuildNumber < suggestBuildNumber.toInt()
    }
}
