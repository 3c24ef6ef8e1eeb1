package app.login

import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.Group
import com.ixnoto.viewer.login.SignupFragment
import com.ixnoto.viewer.settings.AboutFragment
import com.ixnoto.viewer.settings.offline.OfflineCallbacks
import com.ixnoto.viewer.settings.offline.OfflineViewingFragment
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment
import databinding.FragmentAboutBinding
import app.binding.FragmentSignupBinding

/**
 * kind selects the behaviour, and target must be the matching type for that kind, otherwise the
 * cast throws ClassCastException. (Kind 4, the R8-merged checked-change handler of Material's Chip,
 * a library internal, was taken out, and so was the else branch, another version's exif switch of
 * LicensingUploadDetailsFragment, which handles that switch itself; nothing constructs either.)
 */
class CheckedChangeDispatcher(private val kind: Int, private val target: Any) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // The terms error is cleared only when the box becomes checked; unchecking leaves it
            // as it is.
            0 -> {
                (target as SignupFragment).let {
                    if (isChecked) {
                        (it.binding!! as FragmentSignupBinding).termsCheckbox.setError(null)
                        (it.binding!! as FragmentSignupBinding).termsError.visibility = View.GONE
                    }
                }
            }
            1 -> {
                (target as AboutFragment).let {
                    (it.binding!! as FragmentAboutBinding).layoutCopyright.visibility =
                        if (isChecked) View.VISIBLE else View.GONE
                }
            }
            2 -> {
                // The offline viewing switch: stored, sent to the server and, when off, the
                // cached content cleared (OfflineViewingViewModel.onOfflineSwitchChangedToOn).
                (target as OfflineViewingFragment).viewModel.onOfflineSwitchChangedToOn(isChecked)
            }
            3 -> {
                (target as UploadFormActivityV2).viewModel.optionChecked.setValue(isChecked)
            }
            5 -> {
                (target as AdvancedDetailsFragment).viewModel.switchEnabled = isChecked
            }
        }
    }
}
