/*
 * Routes clicks on the upload details screen by the eventType fixed at construction: 0 opens the
 * category picker for a result, 1 goes back, 2 opens location selection with a bottom slide
 * animation, and any other value saves the entered details and advances to the additional-info
 * step.
 */
package app.upload2

import android.os.Bundle
import android.view.View
import app.navigation.Dispatcher
import app.utils.parcel.ParcelUtils
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.LocationSelectFragment
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment
import com.ixnoto.viewer.upload.details.UploadDetailsFragment

internal class DetailsClickListener(private val fragment: UploadDetailsFragment, private val eventType: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
		when (eventType) {
            // Builds the category bundle from progressData's current value, which is null if
            // unset, and the result returns under request code 2001.
            0 -> ParcelUtils.openActivityForResult(fragment.requireActivity(), ParcelUtils.createCategoryBundle(fragment.detailsViewModel.progressData.value as Int?), 2001)
            1 -> fragment.activity?.onBackPressed()
            2 -> {
                fragment.activity?.let { hostActivity ->
                    Dispatcher.startActivityForResultHeadless(hostActivity, LocationSelectFragment::class.java, null, 2002)
                    hostActivity.overridePendingTransition(R.anim.fragment_slide_from_bottom, R.anim.fragment_exit_to_bottom)
                }
            }
            else -> {
                // Save the entered details to the current photo before moving on
				fragment.saveDetailsToPhoto()
                val additionalInfoFragment = AdditionalInfoFragment().apply { arguments = Bundle(0) }
                // The additional-info fragment is shown only when the host is UploadFlowActivity;
                // with any other host the details are saved but no navigation happens.
                if (fragment.activity is UploadFlowActivity) {
                    (fragment.activity as UploadFlowActivity).showFragment(additionalInfoFragment)
                }
            }
        }
    }
}
