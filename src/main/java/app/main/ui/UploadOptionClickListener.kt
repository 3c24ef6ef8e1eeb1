/*
 * Handles taps on the upload bottom sheet's options. The response depends on two values fixed at
 * construction: whether requestCode is zero, and whether action is 1, 2 or anything else. Most
 * options run an UploadSheetAction behind the sheet's checkMembershipAndRun gate. The non-zero
 * library option starts UploadFlowActivity directly, and the zero camera option first checks the
 * camera permission. In both modes, any action other than 1 or 2 dismisses the sheet and shows a
 * dialog.
 */
package app.main.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.core.DialogHelper
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosContainerFragment

class UploadOptionClickListener(
    private val action: Int,
    private val fragment: UploadSelectorBottomFragment,
    private var requestCode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // requestCode is only compared with zero, and this class never changes it.
        if (requestCode != 0) {
            when (action) {
                1 -> {
                    // UploadSheetAction 3 falls through to its else branch, so after the
                    // membership check this selects an upload with the flag false.
                    fragment.checkMembershipAndRun(view!!, UploadSheetAction(fragment, 3))
                }

                2 -> {
                    // library option
                    val isQuest = fragment.isQuest
                    // This branch has no membership check and starts the upload flow immediately.
                    // It names SelectPhotosContainerFragment as the fragment the headless stack
                    // should host, with args built from the quest flag and the current category
                    // value.
                    val intent = Intent(fragment.getContext(), UploadFlowActivity::class.java)
                        .putExtra(
                            HeadlessFragmentStackActivity.FRAGMENT_TYPE,
                            SelectPhotosContainerFragment::class.java
                        )
                        .putExtra(
                            HeadlessFragmentStackActivity.FRAGMENT_ARGS,
                            SelectPhotosContainerFragment.makeArgs(
                                isQuest,
                                SelectPhotosContainerFragment.getCategoryValue()
                            )
                        )
                        .putExtra("UploadFlowActivity.KEY_LICENSING", true)
                        .putExtra("UploadFlowActivity.KEY_IS_UPDATE", true)
                        .putExtra("UploadFlowActivity.KEY_IS_QUEST", isQuest)

                    val activity = fragment.getActivity()
                    if (activity != null) {
                        // The result goes back to the host activity with request code 2012, not to
                        // this fragment; if the sheet is detached, nothing is started.
                        activity.startActivityForResult(intent, 2012)
                    }

                    val act = fragment.getActivity()
                    if (act != null) {
                        // overridePendingTransition has to follow the start call to affect that
                        // launch's animation.
                        act.overridePendingTransition(
                            R.anim.default_anim_longer,
                            R.anim.no_animation
                        )
                    }
                }

                else -> {
                    // The sheet is dismissed first and the dialog is shown through the parent
                    // fragment manager, so the dialog does not depend on the sheet. This branch
                    // passes 2 as the second argument; the zero-code branch passes 1.
                    fragment.dismiss()
                    val fm = fragment.parentFragmentManager
                    DialogHelper.show(fm, 2, 4)
                }
            }
        } else {
            when (action) {
                1 -> {
                    // camera option - check permissions first

                    if (ContextCompat.checkSelfPermission(
                            fragment.getActivity()!!, "android.permission.CAMERA"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The tap goes on to the membership check and camera capture only if the
                        // permission is already granted. getActivity()!! requires the sheet to be
                        // attached.
                        fragment.checkMembershipAndRun(view!!, UploadSheetAction(fragment, 1))
                    } else {
                        // Without the permission, this click only requests it under code 2010. The
                        // result goes to the activity's permission callback, and this click does
                        // nothing further.
                        ActivityCompat.requestPermissions(
                            fragment.getActivity()!!,
                            arrayOf("android.permission.CAMERA"),
                            2010
                        )
                    }
                }

                2 -> {
                    // UploadSheetAction 2 selects an upload with the flag true after the
                    // membership check.
                    fragment.checkMembershipAndRun(view!!, UploadSheetAction(fragment, 2))
                }

                else -> {
                    fragment.dismiss()
                    val fm = fragment.parentFragmentManager
                    DialogHelper.show(fm, 1, 4)
                }
            }
        }
    }
}
