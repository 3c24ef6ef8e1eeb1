/*
 * Routes clicks on the additional-info screen by kind. Kind 0 goes back through the host activity.
 * Kind 1 opens the privacy screen with the current title text, using request code 1028. Any other
 * kind tracks an "Upload" event, saves the EXIF inputs and starts upload polling.
 */
package app.upload.info

import android.view.View
import analytics.FeedType as AnalyticsPage
import analytics.AnalyticsTracker
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment
import app.util.ScreenHelpers

public class AdditionalInfoClickListener(
  public val fragment: AdditionalInfoFragment,
  public val kind: Int,
) : View.OnClickListener {

  public override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        fragment.getActivity()?.onBackPressed()
      }

      1 -> {
        ScreenHelpers.startPrivacyScreen(fragment.requireActivity(), ScreenHelpers.makePrivacyArgs(fragment.binding.titleText.getText().
            toString()), 1028)
      }

      else -> {
        val page: AnalyticsPage? = fragment.screen
        // When the fragment has no screen, the event is tracked under an empty name.
        val name = page?.name ?: ""
        AnalyticsTracker.instance.track(name, "Upload", fragment.getEventParams(), null,
            fragment.getEventExtras()
            )
        fragment.saveExifInputs()
        fragment.uploadViewModel.startPolling()
      }
    }
  }
}
