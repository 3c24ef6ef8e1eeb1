/*
 * Routes a click to the row's callbacks by the flag fixed at construction. DOWNLOAD and unknown
 * flags hand the file to onFileClick. ABORTED hides the status button first, then passes it to
 * onStatusIconClick.
 */
package app.licensing

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible

class ReleaseFieldClickListener(@JvmField val ref: ReleaseFileItemView, @JvmField val flag: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (flag) {
            DOWNLOAD -> ref.onFileClick?.invoke(ref.licensingReleaseFile)
            ABORTED -> {
                ref.binding.licensingFileDownloadButton.isVisible = false
                val retryImageView: ImageView = ref.binding.licensingFileDownloadButton
                ref.onStatusIconClick?.invoke(retryImageView, ref.licensingReleaseFile)
            }
            else -> ref.onFileClick?.invoke(ref.licensingReleaseFile)
        }
    }

    /**
     * Only these two flag values have their own branches.
     */
    private companion object {
        const val DOWNLOAD = 0
        const val ABORTED = 1
    }
}
