/*
 * Acts as a no-argument callback whose behaviour depends on the caseId fixed at construction. Case
 * 0 builds a licensing tooltip from string resources and passes it the title info icon. Any other
 * value finishes the host activity.
 */
package app.upload2

import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import tooltip.TooltipController

class UploadDetailsAction(val fragment: LicensingUploadDetailsFragment, val caseId: Int) : () -> Unit {

    override fun invoke() {
        when (caseId) {
            0 -> {
                val context = fragment.requireContext()
                val title = fragment.getString(R.string.upload_photos_licensing_tooltip_title)
                val paragraphs = fragment.requireContext().resources.getStringArray(R.array.upload_photos_licensing_tooltip_paragraphs)
                // The context is cast to LifecycleOwner, so this branch fails with a
                // ClassCastException unless the fragment's host context is one.
                val tooltip = TooltipController(context, context as LifecycleOwner, title)
                // The description is cleared so that only the title and bullet paragraphs remain.
                // All three margins and the bullet gap reuse the controller's own spacing value,
                // and updateContent runs only after every one of these setters.
                tooltip.description = null
                tooltip.apply {
                    descriptionTopMargin = spacing
                    this.paragraphs = paragraphs
                    bulletGap = spacing
                    paragraphsTopMargin = spacing
                }.updateContent()
                tooltip.dismiss(fragment.binding.titleInput.binding.titleInfoImageView as ImageView)
            }
            else -> {
                // Every caseId other than 0 ends up here. If the fragment is detached, activity is
                // null and nothing happens.
                fragment.activity?.finishAfterTransition()
            }
        }
    }
}
