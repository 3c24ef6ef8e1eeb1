/*
 * Positive-button handler shared by three confirmation dialogs. Kind picks the target's type and
 * action, and performRevert picks between two variants of that action. Kind 0 stores the chosen
 * API environment for the login fragment and resets the session. Kind 1 deletes the photo
 * currently shown in FocusViewActivity. Any other kind either deactivates the account or requests
 * deletion with the reason checked in the fragment's radio group.
 */
package app.login

import android.content.DialogInterface
import app.core.BaseApplication
import app.deactivate.LoadState
import app.focusview.PhotoActionType
import app.graphql.operations.ApiClient
import app.session.ApiEnvironment
import app.session.AppEnvironment
import com.ixnoto.core.graphql.type.AccountDeletionReason
import com.ixnoto.core.models.User
import com.ixnoto.viewer.deactivate.DeactivateDeleteDetailsFragment
import com.ixnoto.viewer.login.LoginFragment
import com.ixnoto.viewer.photodetail.FocusViewActivity

class DialogClickHandler(
    val performRevert: Boolean,
    val kind: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as LoginFragment
                dialog?.dismiss()
                // ApiSwitchTapListener passes true when the app is on production, so confirming
                // moves to STAGE; otherwise it moves to PRODUCTION. The enum name is saved under
                // use_api_key in use_api_store.
                val apiType = if (performRevert) ApiEnvironment.STAGE else ApiEnvironment.PRODUCTION
                BaseApplication.getContext()!!.getSharedPreferences("use_api_store", 0).edit()
                    .putString("use_api_key", apiType.name).apply()

                // The preference is written before the session is reset.
                AppEnvironment.resetSession(fragment.requireContext())
            }
            1 -> {
                val fragment = target as FocusViewActivity
                val actionType =
                    if (performRevert) {
                        // True selects the auto-licensing delete, and false selects the plain
                        // licensing delete.
                        PhotoActionType.DELETE_AUTO_LICENSING_PHOTO
                    } else {
                        PhotoActionType.DELETE_LICENSING_PHOTO
                    }
                // Requires a current photo; the !! throws if there is none.
                fragment.infoViewModel.deletePhoto(fragment.getCurrentPhoto()!!, actionType, true)
            }
            else -> {
                val fragment = target as DeactivateDeleteDetailsFragment
                if (performRevert) {
                    val viewModel = fragment.viewModel
                    // Loading is set before the request starts. The request runs on the io
                    // scheduler, results arrive on the main thread, and the subscription joins the
                    // view model's disposables.
                    viewModel.loadingState.setValue(LoadState.LOADING)
                    // With no current user, an empty id is sent.
                    ApiClient.getInstance().deactivateAccount(User.getCurrentUser()?.stringId ?: "")
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            viewModel::handleDeactivateAccountResponse, viewModel::handleErrorResponse
                        ).also {
                            viewModel.disposables.add(it)
                        }
                } else {
                    // For example, a checked deleteReason2 gives TOO_MANY_EMAIL, while no
                    // selection gives UNKNOWN__ below.
                    val reason = with(fragment.binding) {
                        // Ids without a branch fall to null.
                        when (deleteAccountRadioGroup.checkedRadioButtonId) {
                            deleteReason1.id -> AccountDeletionReason.MULTIPLE_ACCOUNT
                            deleteReason2.id -> AccountDeletionReason.TOO_MANY_EMAIL
                            deleteReason3.id -> AccountDeletionReason.NO_VALUE
                            deleteReason5.id -> AccountDeletionReason.PRIVACY_CONCERN
                            deleteReason6.id -> AccountDeletionReason.UNWANTED_CONTACT
                            deleteReason7.id -> AccountDeletionReason.OTHER
                            else -> null
                        }
                    }

                    // A null reason is sent as UNKNOWN__. The free-text field is sent with every
                    // reason, not only OTHER.
                    fragment.viewModel.deactivateAccount(
                        reason ?: AccountDeletionReason.UNKNOWN__,
                        fragment.binding.deleteOtherReasonText.text.toString()
                    )
                }
            }
        }
    }
}
