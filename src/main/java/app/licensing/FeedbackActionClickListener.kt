/*
 * Forwards a tap on a licensing feedback card's button to the LicensingStatusFragment held by the
 * card's FeedPresenter, picking the action by a fixed integer type.
 */
package app.licensing

import android.view.View
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

// type 0 adds a model release, type 1 a property release, any other type re-uploads the photo
class FeedbackActionClickListener(
    private val licensingFeedbackView: LicensingFeedbackView,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The release kind passed on is type plus one, so type 0 sends 1; the cast throws for
            // any other kind of fragment.
            0 -> (licensingFeedbackView.feedbackClickListener.fragment as LicensingStatusFragment)
                .choosePhotoRelease(1)
            1 -> (licensingFeedbackView.feedbackClickListener.fragment as LicensingStatusFragment)
                .choosePhotoRelease(2)
            else -> (licensingFeedbackView.feedbackClickListener.fragment as LicensingStatusFragment)
                .onReUploadPhotoClick()
        }
    }
}
