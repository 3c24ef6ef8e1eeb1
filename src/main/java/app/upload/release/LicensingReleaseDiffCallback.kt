/*
 * Treats two LicensingReleaseInfo items as having equal contents when uri, privateUri and
 * legacyReleaseId match, so status, progress and field changes are ignored.
 */
package app.upload.release

import app.recycler.ListDiffCallback

class LicensingReleaseDiffCallback : ListDiffCallback() {
    override fun areContentsEqual(
        oldItem: Any?,
        newItem: Any?
    ): Boolean {
        oldItem as LicensingReleaseInfo
        newItem as LicensingReleaseInfo
        return oldItem.uri == newItem.uri &&
                oldItem.privateUri == newItem.privateUri &&
                oldItem.legacyReleaseId == newItem.legacyReleaseId
    }

}
