/*
 * Runs one of four follow-up steps for the upload sheet, chosen by action at construction and
 * invoked as a no-argument function. UploadOptionClickListener passes instances to the sheet's
 * checkMembershipAndRun with actions 1, 2 and 3.
 */
package app.main.ui

import app.core.AppGlobals
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import com.ixnoto.viewer.upload.CameraIntentHelper
import com.ixnoto.viewer.upload.UploadFlowActivity
import java.io.IOException

/**
 * Bottom sheet action handlers for UploadSelectorBottomFragment.
 * action=0 -> upgrade membership
 * action=1 -> capture photo with the camera
 * action=2 -> select upload (flag true)
 * otherwise -> select upload (flag false)
 */
class UploadSheetAction(
    private val fragment: UploadSelectorBottomFragment,
    private val action: Int
) : Function0<Unit> {

    override fun invoke() {
        when (action) {
            0 -> {
                fragment.dismiss()
                UpgradeMembershipActivityV2.start(fragment.requireContext())
            }

            1 -> {
                val context = fragment.requireContext()
                // On a device with no camera feature, this action does nothing and shows no
                // message.
                val hasCameraAny =
                    context.getPackageManager().hasSystemFeature("android.hardware.camera.any")
                if (hasCameraAny) {

                    try {
                        val activity = fragment.getActivity()
                        if (activity != null) {
                            // The capture result goes to the host activity with request code 2011.
                            // An IOException while building the intent is reported and swallowed,
                            // so nothing is launched.
                            activity.startActivityForResult(
                                CameraIntentHelper.createCaptureIntent(fragment.requireContext()),
                                2011
                            )
                        }
                    }
                    catch (e: IOException) {
                        AppGlobals.reportException(e)
                    }

                }
            }

            2 -> {
                UploadFlowActivity.selectUpload(fragment, true, fragment.isQuest)
            }

            else -> {
                // Action 3 from UploadOptionClickListener, like any value other than 0, 1 or 2,
                // lands here with the flag false.
                UploadFlowActivity.selectUpload(fragment, false, fragment.isQuest)
            }
        }
    }
}
