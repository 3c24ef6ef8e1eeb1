/*
 * Displays one release file row: the file name, plus either an upload progress bar or an action
 * icon depending on the file's state. Callers build the view with a download callback and a retry
 * callback, then call bind for each item. Finished files show a checkmark that calls the download
 * callback. Failed files show a refresh icon that calls the retry callback with the icon view.
 * Files still in progress show the bar with their progress.
 */
package app.licensing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.diskcache.Identifiable
import app.recycler.ItemBindable
import app.util.DensityUtils
import app.viewbinding.ViewLicensingFileInfoBinding
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.R
import widgets.ConstraintLayoutParams

class LicensingFileView @JvmOverloads constructor(
    context: Context,
    val onDownloadClick: Function1<LicensingReleaseFile, Unit>,
    val onRetryClick: Function2<View, LicensingReleaseFile, Unit>
) : ConstraintLayout(context), ItemBindable {

    /**
     * Set by bind, and reading it before the first bind throws. The click lambdas read it when
     * they fire, so they act on the file bound last.
     */
    lateinit var licensingReleaseFile: LicensingReleaseFile
    val binding: ViewLicensingFileInfoBinding = ViewLicensingFileInfoBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        // Each row fills the parent's width at a fixed height of 48 dp, converted to pixels.
        layoutParams = ConstraintLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(48f))
    }

    override fun bind(dataItem: Identifiable) {
        // bind accepts only LicensingReleaseFile items; any other Identifiable fails this cast.
        licensingReleaseFile = dataItem as LicensingReleaseFile
        binding.fileNameText.text = licensingReleaseFile.filename

        when (licensingReleaseFile.state) {
            LicensingReleaseFile.State.APPENDED -> {
                // An appended file that is already remote is shown like an activated one. A local
                // appended file shows an empty progress bar.
                if (licensingReleaseFile.isRemoteLicensingFile()) {
                    binding.actionIcon.visibility = View.VISIBLE
                    binding.uploadProgress.visibility = View.GONE
                    binding.actionIcon.setImageResource(R.drawable.ic_validation_checkmark)
                    binding.actionIcon.setOnClickListener { onDownloadClick(licensingReleaseFile) }
                } else {
                    binding.actionIcon.visibility = View.GONE
                    // Progress is set to 0 here rather than read from the file, unlike the upload
                    // states below.
                    binding.uploadProgress.progress = 0
                    binding.uploadProgress.visibility = View.VISIBLE
                }
            }

            LicensingReleaseFile.State.CREATED,
            LicensingReleaseFile.State.UPLOADING,
            LicensingReleaseFile.State.UPLOADED -> {
                binding.actionIcon.visibility = View.GONE
                binding.uploadProgress.visibility = View.VISIBLE
                // toInt drops any fraction, so a progress of 42.9 displays as 42.
                binding.uploadProgress.progress = licensingReleaseFile.progress.toInt()
            }

            LicensingReleaseFile.State.UPLOAD_FAILED,
            LicensingReleaseFile.State.CREATE_FAILED,
            LicensingReleaseFile.State.ACTIVATE_FAILED -> {
                binding.uploadProgress.progress = 0
                binding.uploadProgress.visibility = View.GONE
                binding.actionIcon.visibility = View.VISIBLE
                binding.actionIcon.setImageResource(R.drawable.ic_refresh_action)
                // Every failure state opens the same retry menu at the icon, whichever step failed.
                binding.actionIcon.setOnClickListener { onRetryClick(it, licensingReleaseFile) }
            }

            // An activated file gets the same checkmark and download action as a remote appended
            // one.
            LicensingReleaseFile.State.ACTIVATED -> {
                binding.uploadProgress.visibility = View.GONE
                binding.actionIcon.visibility = View.VISIBLE
                binding.actionIcon.setImageResource(R.drawable.ic_validation_checkmark)
                binding.actionIcon.setOnClickListener { onDownloadClick(licensingReleaseFile) }
            }
        }
    }
}
