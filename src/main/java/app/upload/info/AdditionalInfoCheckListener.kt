/*
 * One checked-change listener serves two switches, chosen by kind. Kind 0 stores the watermark
 * flag on the current upload item and resets the carousel to a one-item list holding only that
 * item. Any other kind shows or hides the EXIF edit group, stores exifIncluded, and notifies the
 * upload view model of the changed item.
 */
package app.upload.info

import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.Group
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment
import java.util.Collections

public class AdditionalInfoCheckListener(
  public val fragment: AdditionalInfoFragment,
  public val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

  public override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    when (kind) {
      0 -> {
        fragment.additionalInfoViewModel.curPhotoUploadItem.watermark = isChecked

        fragment.binding.carousel.setItems(Collections.singletonList(fragment.additionalInfoViewModel.curPhotoUploadItem))
      }

      else -> {
        (fragment.binding.placeholder.exifDataEditGroup as Group).setVisibility(if (isChecked)
            View.VISIBLE
            else
            View.GONE
            )

        fragment.additionalInfoViewModel.curPhotoUploadItem.exifIncluded = isChecked
        fragment.uploadViewModel.notifyUploadChanged(fragment.additionalInfoViewModel.curPhotoUploadItem)
      }
    }
  }
}
