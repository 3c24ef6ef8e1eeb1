package app.upload.release

import app.recycler.ListDiffCallback

/**
 * Only uri, privateUri and legacyReleaseId count as content, so status, progress or attribute
 * changes alone are not reported as changed.
 */
class LicensingReleaseDiffCallback : ListDiffCallback<LicensingReleaseInfo>() {
    override fun areContentsEqual(
        oldItem: LicensingReleaseInfo,
        newItem: LicensingReleaseInfo
    ): Boolean {
        return oldItem.uri == newItem.uri &&
                oldItem.privateUri == newItem.privateUri &&
                oldItem.legacyReleaseId == newItem.legacyReleaseId
    }

}
