package app.upload.release

import android.os.Parcelable
import app.diskcache.Identifiable
import kotlinx.parcelize.Parcelize

/**
 * Represent the model for create licensing release from backend
 */
@Parcelize
data class LicensingReleaseResult(
    val licensingRelease: LicensingRelease,
    val mediaDirectUpload: MediaDirectUpload
) : Identifiable, Parcelable {
    /**
     * Keyed by legacyReleaseId rather than the release's own id field.
     */
    override fun getId(): Any = licensingRelease.legacyReleaseId
}
