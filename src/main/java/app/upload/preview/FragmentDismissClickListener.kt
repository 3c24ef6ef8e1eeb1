/*
 * Dismisses the given preview dialog fragment on every click; the variant value picks a branch,
 * but each branch calls dismiss.
 */
package app.upload.preview

import android.view.View
import com.ixnoto.viewer.upload.preview.PreviewImageDialogFragmentV2

/**
 * Both variants dismiss the same way.
 */
class FragmentDismissClickListener(val fragment: PreviewImageDialogFragmentV2, val variant: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            0 -> fragment.dismiss()
            else -> fragment.dismiss()
        }
    }
}
