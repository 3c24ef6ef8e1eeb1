package app.foryou.listeners

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidschedulers.MainThreadSchedulers
import awards.PhotoAwardRowView
import com.ixnoto.components.NoSwipeViewPager
import com.ixnoto.components.views.inputs.LabeledInputBase
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.components.views.membership.MembershipTrialTipsView
import com.ixnoto.components.views.overlay.NsfwOverlayView
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.components.webviews.customtabs.WebViewActivity
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RequestParams
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment
import com.ixnoto.viewer.home.FollowingFragment
import com.ixnoto.viewer.renvirio.MostLikedFragment
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.login.SignupWithEmailFragment
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import com.ixnoto.viewer.membership.PurchaseConfirmationDialog
import com.ixnoto.viewer.membership.UpgradeMembershipDialog
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.form.FormPageFragment
import com.ixnoto.viewer.photodetail.views.PhotoDetailView
import com.ixnoto.viewer.profile.edit.EditProfileFragment
import com.ixnoto.viewer.quests.PulsepxEntranceBottomSheet
import com.google.android.gms.internal.play_billing.s0_2
import com.google.android.material.imageview.ShapeableImageView
import dialogs.AlertDialogBuilder
import editprofile.ProfileUpdateCallback
import gallerysections.GallerySectionView
import galleryviews.CreateGalleryRowView
import galleryviews.GallerySelectRowView
import inputs.ActionInputField
import inputs.ClearableInputField
import inputs.PasswordInputField
import itemstore.ItemStore
import keyboard.KeyboardAction
import keyboard.KeyboardHelper
import likedcallbacks.UpgradeClickCallback
import photocards.NsfwPhotoCardView
import rest.FunctionConsumer
import rest.RestClient
import schedulers.BackgroundSchedulers
import uploads.UploadRowView

/**
 * Single click listener shared by many views; action selects the branch and target must be the
 * matching type, or the cast throws ClassCastException. Any action not listed, including negative
 * ones, falls to the last branch.
 */
class ClickDispatcher(val action: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> (target as QuestCardView).apply {
                // v is asserted non-null, so this branch assumes a real clicked view.
                quest?.let { listener?.invoke(it, v!!) }
            }
            1 -> (target as AddToGalleryActivity).apply {
                finish()
            }
            2 -> (target as UploadRowView).apply {
                upload?.let { listener?.invoke(it) }
            }
            3 -> (target as CreateGalleryRowView).apply {
                listener?.let { callback ->
                    val fragment = callback.target as AddToGalleryFragment
                    val activity = fragment.requireActivity()
                    val bundle = Bundle()
                    // An explicit null gallery is passed with the photo ids and add flag; the
                    // result returns under request code 240.
                    bundle.putParcelable(CreateEditGalleryActivity.EXTRA_GALLERY, null)
                    bundle.putIntArray(CreateEditGalleryActivity.EXTRA_PHOTO_IDS, fragment.photoIds)
                    bundle.putBoolean(CreateEditGalleryActivity.EXTRA_ADD_PHOTOS, fragment.addPhotos)
                    val intent = Intent(activity, CreateEditGalleryActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, 240)
                }
            }
            4 -> (target as GallerySelectRowView).apply {
                checkBox.toggle()
            }
            5 -> (target as AddToGalleryFragment).apply {
                requireActivity().finish()
            }
            6 -> (target as MoodGalleryDetailFragment).apply {
                requireActivity().finish()
            }
            7 -> (target as FollowingFragment).apply {
                // Switches to page 1 only when hosted by MainActivity; otherwise the click does
                // nothing.
                if (activity is MainActivity) {
                    (activity as MainActivity).selectPage(1)
                }
            }
            8 -> (target as LabeledInputBase).apply {
                // Toggles against the current state; a missing view counts as unchecked, so the
                // field becomes checked.
                setChecked(view?.isChecked != true)
            }
            9 -> (target as MembershipTrialTipsView).apply {
                // Hidden before the callback runs, so the view is gone even if the callback opens
                // something else.
                visibility = View.GONE
                onPurchase?.invoke()
            }
            10 -> (target as NsfwOverlayView).apply {
                // Overlay is removed before the listener is notified.
                visibility = View.GONE
                onClickListener?.invoke()
            }
            11 -> (target as ClearableInputField).apply {
                editText?.let {
                    // State is refreshed only when an edit text exists.
                    it.text?.clear()
                    refreshState()
                }
            }
            12 -> (target as ActionInputField).apply {
                onCTAButtonClicked()
            }
            13 -> (target as PasswordInputField).apply {
                passwordView?.let { field ->
                    val selectionEnd = field.selectionEnd
                    // toggle between showing and masking the password
                    if (field.transformationMethod is PasswordTransformationMethod) {
                        field.transformationMethod = null
                    } else {
                        field.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection; setSelection is skipped then.
                    if (selectionEnd >= 0) {
                        field.setSelection(selectionEnd)
                    }
                    refreshState()
                }
            }
            14 -> (target as NsfwPhotoCardView).apply {
                mBinding.blurView.visibility = View.GONE
                mBinding.nsfwTextView.visibility = View.GONE
                mBinding.nsfwShowTextView.visibility = View.GONE
                // The photo is marked as shown by the user and written back to the store, so other
                // views of the same item stop blurring it.
                val nsfwPhoto = mNsfwPhoto?.withUserClickShowNsfw(true)
                mNsfwPhoto = nsfwPhoto
                ItemStore.getInstance().updateItem(mNsfwPhoto, false)
            }
            15 -> (target as PhotoCoverViewV2).apply {
                (binding.blurView as ShapeableImageView).visibility = View.GONE
                (binding.nsfwTextView as TextView).visibility = View.GONE
                (binding.nsfwShowTextView as TextView).visibility = View.GONE
                nsfwPhoto = nsfwPhoto?.withUserClickShowNsfw(true)
                ItemStore.getInstance().updateItem(nsfwPhoto, false)
            }
            16 -> (target as GallerySectionView).apply {
                // Premium categories show the upgrade popup anchored on the view-more button;
                // other categories load the galleries and the tutorial.
                if (isPremiumCategory) {
                    listener?.let {
                        val viewMoreButton = binding.viewMoreButton as Button
                        ((it as UpgradeClickCallback).target as MostLikedFragment)
                            .showUpgradeMembershipPopupWindow(viewMoreButton)
                    }
                } else {
                    galleryAdapter.applyList(galleries)
                    (binding.recyclerView as EmptyStateRecyclerView).requestLayout()
                    showTutorial()
                }
            }
            17 -> (target as LoginSignupActivity).apply {
                val intent = Intent()
                // An empty intent goes back with RESULT_CANCELED, so the caller sees a cancel
                // rather than no data.
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            18 -> (target as SignupWithEmailFragment).apply {
                // The email is trimmed before matching, so surrounding spaces do not fail it;
                // empty text matches against "" and fails.
                var isValid = Patterns.EMAIL_ADDRESS.matcher(
                    binding.email.text?.trim() ?: ""
                ).matches()
                if (!isValid) {
                    binding.emailWrapper.error = getString(2131953184)
                }

                // Passwords shorter than 8 characters are rejected; untrimmed, so spaces count
                // toward the length. Both errors can show at once.
                if ((binding.password.text?.length ?: 0) < 8) {
                    isValid = false
                    binding.passwordWrapper.error = getString(2131953185)
                }

                if (isValid) {
                    // The button stays disabled while the confirmation dialog is open, so one tap
                    // cannot raise two dialogs.
                    binding.signUpBtn.isEnabled = false
                    KeyboardHelper.setKeyboardVisibility(view, KeyboardAction.HIDE)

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

                            // Runs however the dialog closes, including after yes, so the button
                            // and keyboard always come back.
                            setOnDismissListener {
                                binding.signUpBtn.isEnabled = true // enable button after dialog closes
                                KeyboardHelper.setKeyboardVisibility(view, KeyboardAction.SHOW)
                            }
                        }

                    mAlertDialog = builder.show()
                }
            }
            19 -> (target as UploadSelectorBottomFragment).apply {
                triggerGAEvent()
                listener?.onPhotoUploadAction(3)
            }
            20 -> (target as PurchaseConfirmationDialog).apply {
                // The profile refresh is requested before the dialog closes.
                onRefreshProfile?.onUpdateProfileClicked()
                dismiss()
            }
            21 -> (target as UpgradeMembershipDialog).apply {
                s0_2.q(requireContext())
                dismiss()
            }
            22 -> (target as MessengerFragment).apply {
                // Posted so the scroll runs after the list's pending layout pass.
                binding.recyclerView.post { scrollToBottom() }
            }
            23 -> (target as NewOnboardingActivity).apply {
                // A click while the progress button is loading is ignored, so a second tap cannot
                // advance the form twice.
                if ((binding.btnProgress as ProgressButton).isLoading()) { return }

                // The current page is looked up by the pager's current item; with no adapter the
                // result is null and nothing happens.
                val currentFragment = viewPagerAdapter?.let { adapter ->
                    (adapter.fragments as Array<FormPageFragment>)[
                        (binding.fragmentContainer as NoSwipeViewPager).currentItem
                    ]
                }

                // Busy is set before updateNavigation, and only when the page validates; an
                // invalid page leaves the button usable.
                if (currentFragment != null && currentFragment.isValid) {
                    (binding.btnProgress as ProgressButton).setBusy(true)
                    currentFragment.updateNavigation()
                }
            }
            24 -> (target as WebViewActivity).apply {
                onBackPressed()
            }
            25 -> (target as PhotoDetailView).apply {
                photoDetailSource?.also {
                    listener?.openPhotosHeader(it)
                }
            }
            26 -> (target as EditProfileFragment).apply {
                progressDialog.setMessage(getString(2131953374))
                progressDialog.show()

                // The field values are pushed into the view model first, so the request below
                // reads them back from the view model.
                viewModel.firstname.j(binding.firstname.text.toString())
                viewModel.lastname.j(binding.lastname.text.toString())
                viewModel.about.j(binding.about.text.toString())
                viewModel.city.j(binding.city.text.toString())
                viewModel.country.j(binding.country.text.toString())
                viewModel.facebook.j(binding.facebook.text.toString())
                viewModel.twitter.j(binding.twitter.text.toString())
                viewModel.website.j(binding.website.text.toString())

                val profileViewModel = viewModel
                // linkedMapOf keeps the contact keys in insertion order: facebookpage, twitter,
                // website.
                val contacts = linkedMapOf(
                    "facebookpage" to profileViewModel.facebook.d(),
                    "twitter" to profileViewModel.twitter.d(),
                    "website" to profileViewModel.website.d()
                )
                // Throws if no user is signed in; this branch assumes a current user exists.
                val currentUser = User.currentUser!!
                val params = RequestParams(
                    "userId", currentUser.id,
                    "firstname", profileViewModel.firstname.d(),
                    "lastname", profileViewModel.lastname.d(),
                    "about", profileViewModel.about.d(),
                    "city", profileViewModel.city.d(),
                    "country", profileViewModel.country.d(),
                    "contacts", contacts
                )
                // lazily create the shared client
                if (RestClient.instance == null) {
                    synchronized(RestClient::class.java) {
                        if (RestClient.instance == null) {
                            RestClient.instance = RestClient()
                        }
                    }
                }
                // Never null here, since the block above assigns it when absent.
                val restClient = RestClient.instance!!
                // The request runs on the IO scheduler and both callbacks run on the main thread;
                // success goes to callback variant 1, failure to variant 2.
                val disposable = restClient.updateProfile(params)
                    .subscribeOn(BackgroundSchedulers.IO)
                    .observeOn(MainThreadSchedulers.main())
                    .subscribe(
                        FunctionConsumer(27, ProfileUpdateCallback(profileViewModel, 1)),
                        FunctionConsumer(28, ProfileUpdateCallback(profileViewModel, 2))
                    )
                // Keeping the subscription in the view model's disposables ties it to that owner
                // rather than to this click.
                profileViewModel.disposables.add(disposable)
            }
            28 -> (target as PhotoAwardRowView).apply {
                // The listener fires only when both the awards and their photo are present.
                userPullAwards?.photo?.let {
                    listener?.invoke(it)
                }
            }
            else -> (target as PulsepxEntranceBottomSheet).apply {
                dismiss()
            }
        }
    }


}
