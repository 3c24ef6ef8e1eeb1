/*
 * Holds one release row's binding and sends taps on its action view to delete or retry, depending
 * on the bound release's status.
 */
package app.upload.release

import androidx.recyclerview.widget.RecyclerView
import databinding.ReleaseItemBinding

class PhotoReleaseViewHolder2(
    val viewBinding: ReleaseItemBinding,
    private val onDelete: (Any?) -> Unit,
    private val onRetry: (Any?, Any?) -> Unit
) : RecyclerView.ViewHolder(viewBinding.rootView) {

    /**
     * Set by the adapter's onBindViewHolder; a tap before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var release: LicensingReleaseInfo

    init {
        with(viewBinding) {
            // The listener is set once and reads `release` only at tap time, so it follows
            // rebinding.
            retryOrDelete.setOnClickListener {
                when (release.status) {
                    PhotoReleaseStatus.ERROR -> onDelete.invoke(release)
                    PhotoReleaseStatus.DELETED -> onRetry.invoke(release, 0)
                    else -> {}
                }
            }
        }
    }
}
