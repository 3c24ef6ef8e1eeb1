/*
 * Onboarding page where the user edits their profile. onCreateView binds the avatar, the
 * change-photo text and the name and username fields, and the base onViewCreated then fills them
 * from the current user. Tapping the change-photo text starts a camera permission flow: once
 * permissions are granted a picker opens, and the picked image is uploaded as the avatar while a
 * progress dialog shows. Submitting sends the names and username through ApiClient, and any
 * failure goes to the base showError. Every subscription is kept in disposables, which
 * onDestroyView clears.
 */
package com.ixnoto.viewer.onboarding.pages

import app.login.EditorActionListener
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.graphql.operations.ApiClient
import schedulers.BackgroundSchedulers
import app.dispatch4.MoodCardBinding
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.R
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.form.FormPageFragment
import com.ixnoto.viewer.upload.StatusMappings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.hdodenhof.circleimageview.CircleImageView
import app.dispatch.DispatchHolder
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import app.onboarding.listeners.WelcomeCameraPermissionListener
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import views.ViewFinder as ViewLookup

class OnboardingWelcomeFragment : FormPageFragment() {

    /**
     * Set only after an avatar upload succeeds; saveProfile records it in its change map.
     */
    private var avatarChanged = false

    companion object {

        @JvmStatic
        fun newInstance(): OnboardingWelcomeFragment {
            return OnboardingWelcomeFragment()
        }

        /** Read (and unused) by the page's listeners. */
        const val initialValue = 0
    }

    /**
     * Assigned in onCreateView, so every method that reads it needs the view to have been created
     * first.
     */
    lateinit var binding: MoodCardBinding
    val disposables: DisposableBag = DisposableBag()

    override fun populateForm() {

        val user = User.getCurrentUser()
        val avatarUrl = user?.avatarUrl ?: ""
        val firstname = user?.firstname ?: ""
        val lastname = user?.lastname ?: ""

        // Fields are overwritten only when the user has a value. An empty or missing avatar URL
        // loads nothing, and empty names leave the layout's own text, but the username is always
        // set, even to null.
        if (avatarUrl.isNotEmpty()) {
            DispatchHolder.getInstance().loadInto(avatarUrl, binding.avatar as CircleImageView)
        }

        (binding.usernameEditText as TextInputEditText).setText(user?.username)
        if (firstname.isNotEmpty()) {
            (binding.firstnameEditText as TextInputEditText).setText(firstname)
        }

        if (lastname.isNotEmpty()) {
            (binding.lastnameEditText as TextInputEditText).setText(lastname)
        }

        (binding.usernameEditText as TextInputEditText).setOnEditorActionListener(EditorActionListener(2, this))
    }

    override fun updateNavigation() {
        // isValid also sets or clears the username error text, so refreshing navigation updates
        // that message too, and the next button mirrors its result. The back-button call below
        // asserts the activity is non-null, so this must only run while the fragment is attached.
        if (isValid()) {
            (activity as NewOnboardingActivity?)?.let { (it.binding.nextButton as ProgressButton).isEnabled = true }
        } else {
            (activity as NewOnboardingActivity?)?.let { (it.binding.nextButton as ProgressButton).isEnabled = false }
        }
        (activity as NewOnboardingActivity?)!!.displayBackButton(true)
    }

    override fun onSubmitPressed() {
        saveProfile()
    }

    override fun isValid(): Boolean {
        val username = (binding.usernameEditText as TextInputEditText?)?.text
        val usernameLength = username?.length ?: 0
        // Valid lengths are 1 to 35 characters. An empty or absent field gives 0 and the empty
        // message, 36 characters gives the too-long message, and 35 passes with no error.
        val isValid = usernameLength in 1..35

        (binding.usernameEditTextLayout as TextInputLayout?)?.error = null
        // The error is cleared first so a now-valid username drops an earlier message; at most one
        // of the two errors is then set.
        if (usernameLength == 0) {
            (binding.usernameEditTextLayout as TextInputLayout?)?.error = getString(R.string.username_empty)
        } else if (!isValid) {
            (binding.usernameEditTextLayout as TextInputLayout?)?.error = getString(R.string.username_too_long)
        }

        return isValid
    }

    fun saveProfile() {
        val newFirstname = (binding.firstnameEditText as TextInputEditText).text.toString()
        val newLastname = (binding.lastnameEditText as TextInputEditText).text.toString()
        val newUsername = (binding.usernameEditText as TextInputEditText).text.toString()

        // Requires a signed-in user; the assertion throws otherwise.
        val user = User.getCurrentUser()!!
        // Each entry compares a new value with the stored one; for example, an unchanged first
        // name gives firstnameChanged false. The request below sends all four fields whether or
        // not they changed.
        val hasChanged = HashMap<String, Boolean>().apply {
            put("avatarChanged", avatarChanged)
            put("firstnameChanged", newFirstname != user.firstname)
            put("lastnameChanged", newLastname != user.lastname)
            put("usernameChanged", newUsername != user.username)
        }

        val queryMap = QueryMap(
            "userId", user.id,
            "firstname", newFirstname,
            "lastname", newLastname,
            "username", newUsername
        )

        // The update runs on the IO scheduler and its results arrive on the main thread, where
        // showError can reach the activity. Success does nothing here, and the disposable is kept
        // so onDestroyView can cancel the call.
        ApiClient.getInstance().updateUser(queryMap)
            .subscribeOn(BackgroundSchedulers.IO)
            .observeOn(UiSchedulers.mainThread())
            .doOnTerminate {  }
            .subscribe(
                { },
                { throwable ->
                    showError(throwable, null)
                }
            ).let { disposables.add(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results with request code 102 are handled. A missing result URI or
        // signed-in user ends the method before any dialog appears.
        if (resultCode != Activity.RESULT_OK) return

        // Check which request we're responding to
        if (requestCode == 102) {

            val photoUri = StatusMappings.getResultUri(requireContext(), data) ?: return
            val userId = User.getCurrentUser()?.id ?: return

            // The dialog is dismissed in both the success and the error callback.
            val dialog = ProgressDialog.show(context, null, getString(R.string.saving_avatar))

            RestUtils.getInstance().uploadAvatar(userId, photoUri)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(
                    {
                        // The flag is recorded before the isAdded check, so it reflects the upload
                        // even when the UI is not updated.
                        avatarChanged = true

                        // This callback may happen if the user closed the profile form, so we have
                        // to be careful to check if the calling fragment is still alive before
                        // changing the UI.
                        if (isAdded) {
                            DispatchHolder.getInstance().loadInto(photoUri.toString(), binding.avatar as CircleImageView)
                        }

                        dialog.dismiss()
                    },
                    { throwable ->
                        dialog.dismiss()
                        showError(throwable, null)
                    }
                )
                .let {
                    disposables.add(it)
                }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.onboarding_welcome, container, false)
        // Each required view is looked up in turn, with missingId set to its ID first so the
        // exception names the first one missing. The lookups for the hints and the first and last
        // name layouts must also succeed.
        var missingId = R.id.avatar
        val avatar = ViewLookup.findChild<CircleImageView>(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.change_photo_text
            val changePhotoText = ViewLookup.findChild<TextView>(view, R.id.change_photo_text)
            if (changePhotoText != null) {
                missingId = R.id.first_name_hint
                val firstnameHint = ViewLookup.findChild<TextView>(view, R.id.first_name_hint)
                if (firstnameHint != null) {
                    missingId = R.id.first_name_edit_text
                    val firstnameEditText = ViewLookup.findChild<TextInputEditText>(view, R.id.first_name_edit_text)
                    if (firstnameEditText != null) {
                        missingId = R.id.first_name_edit_text_layout
                        val firstnameEditTextLayout = ViewLookup.findChild<TextInputLayout>(view, R.id.first_name_edit_text_layout)
                        if (firstnameEditTextLayout != null) {
                            missingId = R.id.last_name_edit_text
                            val lastnameEditText = ViewLookup.findChild<TextInputEditText>(view, R.id.last_name_edit_text)
                            if (lastnameEditText != null) {
                                missingId = R.id.last_name_edit_text_layout
                                val lastnameEditTextLayout = ViewLookup.findChild<TextInputLayout>(view, R.id.last_name_edit_text_layout)
                                if (lastnameEditTextLayout != null) {
                                    missingId = R.id.username_hint
                                    val usernameHint = ViewLookup.findChild<TextView>(view, R.id.username_hint)
                                    if (usernameHint != null) {
                                        missingId = R.id.username_edit_text
                                        val usernameEditText = ViewLookup.findChild<TextInputEditText>(view, R.id.username_edit_text)
                                        if (usernameEditText != null) {
                                            missingId = R.id.username_edit_text_layout
                                            val usernameEditTextLayout = ViewLookup.findChild<TextInputLayout>(view, R.id.username_edit_text_layout)
                                            if (usernameEditTextLayout != null) {
                                                // The root is cast to ScrollView, so the layout's
                                                // root must be a ScrollView.
                                                binding = MoodCardBinding(
                                                    view as ScrollView,
                                                    avatar,
                                                    changePhotoText,
                                                    firstnameEditText,
                                                    lastnameEditText,
                                                    usernameEditText,
                                                    usernameEditTextLayout,
                                                    13
                                                )
                                                return view
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here cancels an in-flight profile save or avatar upload, so its callbacks do
        // not run against a destroyed view.
        disposables.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Check if permission was granted
        val allPermissionsGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // all() is true for an empty array, so an empty result counts as granted and opens the
        // picker. Any denial instead shows the permissions error with no action.
        if (!allPermissionsGranted) {
            (activity as NewOnboardingActivity?)?.showErrorMessage(R.string.permissions_error_msg, -1, null, 0)
            return
        }
        // The picker is started from the activity with the same request code, and onActivityResult
        // here acts on its result only when that code is 102.
        val intent = StatusMappings.createPickerIntent(requireContext())
        activity?.startActivityForResult(intent, requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call fills the form first. Then the change-photo text gets a
        // WelcomeCameraPermissionListener built with this page and 0.
        super.onViewCreated(view, savedInstanceState)

        // Change avatar photo
        (binding.changePhotoText as TextView).setOnClickListener(
            WelcomeCameraPermissionListener(
                this,
                0
            )
        )
    }
}
