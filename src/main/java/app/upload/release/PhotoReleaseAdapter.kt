/*
 * Shows a list of LicensingReleaseInfo items as PhotoReleaseViewHolder rows and hands the delete
 * and retry callbacks to each holder it creates. Holders read this adapter's selectable flag
 * during bind, so the flag must be set before rows are bound or rebound.
 */
package app.upload.release

import com.ixnoto.viewer.R
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PhotoReleaseItemBinding
import widgets.ConstraintLayoutParams

/**
 * Displays list of model release photos for upload
 */

class PhotoReleaseAdapter(
    photoReleases: ArrayList<LicensingReleaseInfo>,
    private val onDelete: (PhotoReleaseViewHolder) -> Unit,
    private val onRetry: (PhotoReleaseViewHolder, Uri) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaceable list; getItemCount and onBindViewHolder read it directly, so after assigning a
     * new list the caller must notify the adapter.
     */
    var photoReleases: List<LicensingReleaseInfo> = photoReleases

    /**
     * When true, bind marks each row's still-unknown gender, age and ethnicity views as selected.
     */
    var selectable: Boolean = false

    val diffCallback = LicensingReleaseDiffCallback()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = ConstraintLayout(parent.context)
        root.layoutParams = ConstraintLayoutParams(
            ConstraintLayoutParams.MATCH_PARENT,
            ConstraintLayoutParams.WRAP_CONTENT
        )
        // The item layout is inflated into a fresh full-width, wrap-height ConstraintLayout rather
        // than into parent.
        val binding = PhotoReleaseItemBinding.inflate(LayoutInflater.from(parent.context), root)
        binding.root.apply {
            setBackgroundResource(R.drawable.clickable)
            backgroundTintList =
                ColorStateList.valueOf(parent.context.getColor(com.ixnoto.components.R.color.platinum))
        }
        return PhotoReleaseViewHolder(this, binding, onDelete, onRetry)
    }

    override fun getItemCount(): Int {
        return photoReleases.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PhotoReleaseViewHolder).bind(photoReleases[position])
    }
}
