/*
 * Keeps the two exclusivity radio buttons mutually exclusive and writes the choice into the
 * current upload item: mode 0 marks it exclusively licensed, and any other mode marks it as not.
 */
package app.exclusivity.ui

import android.widget.CompoundButton
import com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment

class ExclusivityRadioListener(private val fragment: ExclusivityFragment, private val mode: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> with(fragment.binding) {
                // Unchecked events do nothing, so only the newly checked button changes the item.
                if (isChecked) {
                    radioOption2.isChecked = false
                    // The flag is written before the item is passed to updatePhotoUploadInfo, and
                    // the submit button is refreshed last.
                    fragment.licensingViewModel.curPhotoUploadItem.exclusivelyLicensed =
                        true
                    fragment.uploadViewModel.updatePhotoUploadInfo(fragment.licensingViewModel.curPhotoUploadItem)
                    fragment.updateSubmitButton()
                }
            }
            else -> with(fragment.binding) {
                if (isChecked) {
                    radioOption1.isChecked = false
                    fragment.licensingViewModel.curPhotoUploadItem.exclusivelyLicensed =
                        false
                    fragment.uploadViewModel.updatePhotoUploadInfo(fragment.licensingViewModel.curPhotoUploadItem)
                    fragment.updateSubmitButton()
                }
            }
        }
    }
}
