/*
 * One listener class serves several buttons and switches on kind at click time. Any kind other
 * than 0, 1 or 2 takes the finishing branch. Finishing reads the model releases from the view
 * model's current photo data, sets the activity's result and closes the activity. openReleaseForm
 * is shared with the dialog's button listener.
 */
package licensing

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.ui.HeadlessFragmentStackActivity
import com.ixnoto.viewer.licensing.tracking.CreateModelReleaseFragment
import com.ixnoto.viewer.licensing.tracking.LicensingModelReleaseRequiredFragment

/**
 * The buttons of the model release step ([kind]): 0 the toolbar's back, 1 get permission (the releases of more than
 * one person), 2 add a model release, 3 skip (the step ends, saying whether every model release is signed).
 */
class FragmentClickListener(private val fragment: LicensingModelReleaseRequiredFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> fragment.showReleaseRequiredDialog()
            2 -> openReleaseForm(fragment)
            else -> {
                // A missing value at any level of the chain gives an empty list.
                val releases = fragment.licensingTrackingViewModel.photoData.getValue()?.extra?.licensing?.modelReleases.orEmpty()
                val activity = fragment.requireActivity()
                // An empty list counts as not all signed. No releases gives false, two signed
                // gives true, and one signed with one pending gives false.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(
                    LicensingModelReleaseRequiredFragment.digitalReleasesAllSignedKey,
                    releases.isNotEmpty() && releases.all { it.status == ReleaseStatus.SIGNED }))
                activity.finish()
            }
        }
    }

    companion object {
        /** The model release form for the step's photo; its release comes back to the step (request 2333). */
        @JvmStatic
        fun openReleaseForm(fragment: LicensingModelReleaseRequiredFragment) {
            // The form runs as a fragment inside HeadlessFragmentStackActivity, named by its class
            // and given args built from the step's photo id.
            val intent = Intent(fragment.requireContext(), HeadlessFragmentStackActivity::class.java)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, CreateModelReleaseFragment::class.java)
                .putExtra(HeadlessFragmentStackActivity.ARGS,
                    CreateModelReleaseFragment.makeArgs(fragment.licensingTrackingViewModel.photoId))
            // Started from the fragment rather than its activity, so the result arrives at the
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, 2333)
        }
    }
}
