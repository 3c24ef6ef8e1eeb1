/*
 * Maps a successful photo submission to a RefreshTask posted on the view model's status, then logs
 * an analytics event.
 */
package app.quests.ui

import app.core.AppGlobals
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.graphql.type.LicensingPhotoStatus

class QuestSubmitObserver(
    private val viewModel: QuestDetailsViewModel,
    val showThanks: Boolean,
    val status: String?
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val statusLiveData = viewModel.statusLiveData
        // Without showThanks, the result is SUCCESS whatever the status is. With it, the status
        // string is compared with the licensing raw values, and null or any unmatched value gives
        // LINCENSING_INCOMPLETE, which opens the licensing dialog on screen.
        val finalStatus = if (showThanks) {
            if (status.isNullOrBlank()) {
                RefreshTask.LOADING
            }
            when (status) {
                LicensingPhotoStatus.ACCEPTED.rawValue, LicensingPhotoStatus.CHANGE_REQUIRED.rawValue -> RefreshTask.SUCCESS
                LicensingPhotoStatus.UNDER_REVIEW.rawValue, LicensingPhotoStatus.UNDER_VERIFY.rawValue, LicensingPhotoStatus.NEED_FULL_REVIEW.rawValue -> RefreshTask.LICENSE_UNDER_REVIEW
                LicensingPhotoStatus.RELEASE_REQUIRED.rawValue -> RefreshTask.MODEL_RELEASE_REQUIRED
                else -> RefreshTask.LINCENSING_INCOMPLETE
            }
        } else {
            RefreshTask.SUCCESS
        }
        statusLiveData.setValue(finalStatus)

        // The event is logged on every call, after the status has been posted.
        AppsFlyerLib.getInstance().logEvent(AppGlobals.getAppContext(), "af_submit_quest", null)
    }
}
