/*
 * Routes clicks from many screens through one listener. A fixed integer code picks a handler,
 * which casts the stored target and acts on it: it closes screens, forwards to callbacks, toggles
 * a check, hides overlays, re-binds and stores a photo, or validates an email sign-up form. The
 * code and target are set at construction, so whoever creates the listener must pair them. The
 * sign-up branch validates first, then opens a confirmation dialog whose buttons and dismiss
 * listener start sign-up and restore the form.
 */
package app.foryou.listeners

import android.app.Activity
import android.content.Intent
import android.util.Patterns
import android.view.View
import com.ixnoto.components.views.inputs.LabeledInputBase
import com.ixnoto.components.views.membership.MembershipTrialTipsView
import com.ixnoto.components.views.overlay.NsfwOverlayView
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.login.SignupWithEmailFragment
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import dialogs.AlertDialogBuilder
import app.diskcache.FeedStore as ItemStore
import app.feed.images.KeyboardToggle as KeyboardAction
import keyboard.KeyboardHelper
import app.callback.UploadItemHolder as UploadRowView

/**
 * Single click listener shared by many views; action selects the branch and target must be the
 * matching type, or the cast throws ClassCastException. Any action not listed, including negative
 * ones, does nothing.
 */
class ClickDispatcher(val action: Int, val target: Any) : View.OnClickListener {

    /**
     * The clicked view v is ignored, and each branch works only on target.
     */
    override fun onClick(v: View?) {
        when (action) {
            1 -> (target as AddToGalleryActivity).apply {
                finish()
            }
            2 -> (target as UploadRowView).apply {
                // Nothing happens when item or onItemClickListener is null.
                item?.let { onItemClickListener?.invoke(it) }
            }
            6 -> (target as MoodGalleryDetailFragment).apply {
                requireActivity().finish()
            }
            8 -> (target as LabeledInputBase).apply {
                // A null view counts as unchecked, so that case sets checked; only a view that is
                // checked gets unchecked.
                setChecked(view?.isChecked != true)
            }
            9 -> (target as MembershipTrialTipsView).apply {
                visibility = View.GONE
                // The view is already hidden when this callback runs.
                closeClickEvent?.invoke()
            }
            10 -> (target as NsfwOverlayView).apply {
                visibility = View.GONE
                onShowClick?.invoke()
            }
            15 -> (target as PhotoCoverViewV2).apply {
                // Binding the photo again with the user's choice hides the blur and both texts.
                currentPhoto = currentPhoto?.copy(userClickShowNsfw = true)
                currentPhoto?.let { bind(it) }
                // The copied photo is saved even when it is null, with false as the second
                // argument.
                ItemStore.getInstance().updateItem(currentPhoto, false)
            }
            17 -> (target as LoginSignupActivity).apply {
                val intent = Intent()
                // The empty Intent goes back with RESULT_CANCELED, so the caller receives a cancel
                // result.
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            18 -> (target as SignupWithEmailFragment).apply {
                // Null text becomes an empty string, which fails the match; trimming lets
                // surrounding spaces pass.
                var isValid = Patterns.EMAIL_ADDRESS.matcher(
                    binding.email.text?.trim() ?: ""
                ).matches()
                if (!isValid) {
                    binding.emailWrapper.error = getString(2131953184)
                }

                // Both checks always run, so both errors can show together. For example, a bad
                // email plus a 7-character password sets both errors. A valid field does not clear
                // an earlier error.
                if ((binding.password.text?.length ?: 0) < 8) {
                    isValid = false
                    binding.passwordWrapper.error = getString(2131953185)
                }

                if (isValid) {
                    // While the dialog is open, a second tap can't open another dialog; the
                    // dismiss listener enables the button again.
                    binding.signUpBtn.isEnabled = false
                    KeyboardHelper.toggle(view, KeyboardAction.HIDE)

                    // The email is trimmed as it was when validated, but the password is taken as
                    // typed, so spaces count toward its 8 characters.
                    val email = binding.email.text?.trim().toString()
                    val password = binding.password.text.toString()

                    val builder = AlertDialogBuilder(requireContext(), 0)
                        .apply {
                            setTitle(2131953175)
                            setMessage(
                                getString(
                                    2131953174,
                                    email
                                )
                            )

                            // The email and password captured above are used, so edits made while
                            // the dialog is open have no effect.
                            setPositiveButton(android.R.string.yes) { _, _ ->
                                emailAuth(
                                    email = email,
                                    password = password
                                )
                            }
                            setNegativeButton(android.R.string.no) { dialog, _ ->
                                dialog.dismiss()
                                binding.groupSignUpWithEmail.requestFocus()
                            }

                            // Runs whichever way the dialog closes, including after the positive
                            // button.
                            setOnDismissListener {
                                binding.signUpBtn.isEnabled = true // enable button after dialog closes
                                KeyboardHelper.toggle(view, KeyboardAction.SHOW)
                            }
                        }

                    mAlertDialog = builder.show()
                }
            }
            19 -> (target as UploadSelectorBottomFragment).apply {
                triggerGAEvent()
                // The event is triggered even when listener is null.
                listener?.onPhotoUploadAction(3)
            }
            else -> {}
        }
    }


}
