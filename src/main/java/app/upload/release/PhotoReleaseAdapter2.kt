/*
 * Shows license releases in a RecyclerView, one row per release with its filename and a
 * status-driven icon or progress control. The adapter owns the list and a diff callback: callers
 * replace `releases` and dispatch a diff computed from `differ` so that only changed rows animate.
 * Each row's holder gets the delete and retry callbacks when it is created and its release when it
 * is bound, so taps act on whatever release the row last showed.
 */
package app.upload.release

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ReleaseItemBinding
import app.util.DensityUtils
import com.ixnoto.viewer.R
import widgets.ConstraintLayoutParams

class PhotoReleaseAdapter2(
    photoReleases: ArrayList<LicensingReleaseInfo>,
    onDelete: ReleaseFragmentCallback,
    onRetry: ReleaseRetryCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable so that callers can swap in a new list after giving the old and new lists to
     * `differ`.
     */
    var releases: List<LicensingReleaseInfo> = photoReleases
    private val onDelete: (Any?) -> Unit = onDelete
    private val onRetry: (Any?, Any?) -> Unit = onRetry
    /**
     * Must be given both lists through setLists before DiffUtil.calculateDiff uses it, which is
     * what ReleaseFragmentCallback does.
     */
    val differ = LicensingReleaseDiffCallback()

    override fun getItemCount(): Int = releases.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast relies on every holder coming from onCreateViewHolder, which builds only
        // PhotoReleaseViewHolder2.
        val viewHolder = holder as PhotoReleaseViewHolder2
        val single = releases[position]
        viewHolder.release = single
        with(viewHolder.viewBinding) {
            releaseTitle.text = single.filename
            when (single.status) {
                PhotoReleaseStatus.CANCELLED,
                PhotoReleaseStatus.DELETED,
                PhotoReleaseStatus.ERROR -> {
                    // Failed or removed releases clear and hide the progress control and show the
                    // delete icon in its place.
                    retryButton.progress = 0
                    retryButton.visibility = View.GONE
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.ic_delete)
                }
                // Releases still in flight show the progress control, filled from uploadProgress.
                PhotoReleaseStatus.PENDING,
                PhotoReleaseStatus.UPLOADING,
                PhotoReleaseStatus.UPLOADED -> {
                    statusIcon.visibility = View.GONE
                    retryButton.visibility = View.VISIBLE
                    retryButton.progress = single.uploadProgress
                }
                PhotoReleaseStatus.ACTIVATED -> {
                    retryButton.visibility = View.GONE
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.ic_check_green)
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = PhotoReleaseViewHolder2(
        ReleaseItemBinding.inflate(
            LayoutInflater.from(parent.context),
            ConstraintLayout(parent.context).apply {
                // The row is inflated into a new ConstraintLayout whose params are full width and
                // 48 dp tall.
                layoutParams =
                    ConstraintLayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(48f)
                    )
            }
        ),
        onDelete,
        onRetry
    )
}
