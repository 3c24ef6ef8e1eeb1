/*
 * Lets a profile be edited: the text fields and images are filled from ProfileEditViewModel's
 * LiveData, five of the fields are sent back from the toolbar's save item, and an avatar or cover
 * image can be picked and uploaded. Each image pick carries a request code, 102 for the avatar and
 * 148 for the cover, from the click through the permission check into the picker intent, and
 * onActivityResult matches on it. One ProgressDialog, created in onViewCreated, serves for
 * loading, saving and uploading. The status observers, onActivityResult and onDestroyView dismiss
 * it, and an UPDATED save finishes the activity with RESULT_OK.
 */
package com.ixnoto.viewer.profile.edit

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.StatusMappings
import app.core.AppGlobals
import app.core.ImageSize
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.feed.images.ImageUtils
import java.io.FileNotFoundException
import layouts.EditProfileBinding as AiDataResponse
import permissions.PermissionUtils
import app.callbacks2.ProfileEditViewModel
import app.callbacks2.SaveResult

class EditProfileFragment : BaseViewBindingFragment<AiDataResponse>() {

    /**
     * Scoped to this fragment, so every observer below and each save or upload call talks to the
     * same instance.
     */
    private val viewModel by viewModels<ProfileEditViewModel>()
    /**
     * Set only in onViewCreated, so anything that touches it, dismissProgressDialog included,
     * needs the view to have been created first.
     */
    private lateinit var progressDialog: ProgressDialog

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AiDataResponse {
        // Passing false for attach leaves adding the root to the fragment's container.
        val binding = AiDataResponse.inflate(inflater, parent, false)

        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's menu callbacks are not called and the save item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit_profile, menu)
    }

    /** The toolbar's save item sends the typed fields. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_save_profile) return super.onOptionsItemSelected(item)
        progressDialog.apply { setMessage(getString(R.string.edit_profile_saving)); show() }
        // Only first name, last name, about, city and country are sent; display name, Facebook
        // page, Twitter and website are filled by observers but not read back here.
        viewModel.saveProfile(binding.firstName.text.toString(), binding.lastName.text.toString(),
            binding.about.text.toString(), binding.city.text.toString(), binding.country.text.toString())
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Keeps the other paddings and replaces only the bottom one with the system bar inset,
            // so a 48 px navigation bar gives a 48 px bottom padding; the insets are returned
            // unconsumed.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }

        progressDialog = ProgressDialog(activity).apply {
            setTitle("")
            setMessage(getString(R.string.edit_profile_progress))
            setCancelable(false)
            // Shown at once and not cancelable; it stays up until status reports LOADED, SUCCESS
            // or FAILED.
            show()
        }

        // Set up avatar UI section
        binding.coverAvatarView.editVisibility = 1
        // 102 marks an avatar pick through the permission and picker steps.
        binding.coverAvatarView.setClickListener { queryWritePermission(102) }

        // Set up cover photo UI section
        binding.coverPhotoButton.visibility = View.VISIBLE
        // 148 marks a cover pick, which is size-checked before upload.
        binding.coverPhotoButton.setOnClickListener { queryWritePermission(148) }

        // Attach ViewModel's observables to UI elements
        viewModel.user.observe(viewLifecycleOwner) {
            binding.coverAvatarView
                .setImageUrl(it.avatarUrl, R.drawable.avatar_placeholder_60dp)
        }
        viewModel.displayName.observe(viewLifecycleOwner) { binding.displayName.setText(it) }
        viewModel.firstname.observe(viewLifecycleOwner) { binding.firstName.setText(it) }
        viewModel.lastname.observe(viewLifecycleOwner) { binding.lastName.setText(it) }
        viewModel.about.observe(viewLifecycleOwner) { binding.about.setText(it) }
        viewModel.city.observe(viewLifecycleOwner) { binding.city.setText(it) }
        viewModel.country.observe(viewLifecycleOwner) { binding.country.setText(it) }
        viewModel.facebookPage.observe(viewLifecycleOwner) { binding.facebookPage.setText(it) }
        viewModel.twitter.observe(viewLifecycleOwner) { binding.twitter.setText(it) }
        viewModel.website.observe(viewLifecycleOwner) { binding.website.setText(it) }

        viewModel.status.observe(viewLifecycleOwner, this::onViewModelStatusChange)
        // The emitted value is ignored; onProfileUpdateStatusChanged reads updateStatus.value
        // itself.
        viewModel.updateStatus.observe(viewLifecycleOwner) { onProfileUpdateStatusChanged() }
        viewModel.avatarUri.observe(viewLifecycleOwner) { onAvatarUriFetched(it) }
        viewModel.coverUri.observe(viewLifecycleOwner) { onCoverUriFetched(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array has no denied entry, so it falls through to opening the
        // picker.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            AppGlobals.showToast(R.string.permission_gallery_failed, 0)
        } else {
            val intent = StatusMappings.createPickerIntent(requireContext())
            // The request code from queryWritePermission is passed on unchanged, so the pick keeps
            // its avatar or cover meaning.
            requireActivity().startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs before the result check, so a cancelled pick still closes any dialog left showing.
        dismissProgressDialog()

        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Avatar
            102 -> {
                (StatusMappings
                    .getUriFromResult(requireContext(), data))
                    ?.let { uri ->
                        progressDialog
                            .apply {
                                setMessage(getString(R.string.uploading))
                                show()
                            }

                        viewModel.uploadImage(uri)
                    }
            }

            // Cover photo
            148 -> {
                (StatusMappings.getUriFromResult(requireContext(), data))
                    ?.let { uri ->
                        try {
                            // Reads the picked image's width and height before anything is
                            // uploaded; a missing file ends in the FileNotFoundException branch.
                            val size: ImageSize = ImageUtils.readImageSize(
                                requireContext().contentResolver,
                                uri
                            )

                            // A size rejected by Photo.isValidCoverPhotoSize only shows a message,
                            // and no upload starts.
                            if (!Photo.isValidCoverPhotoSize(size.width, size.height)) {
                                AlertDialogBuilder(requireContext(), 0)
                                    .setMessage(R.string.cover_photo_wrong_size_message)
                                    .setPositiveButton(R.string.ok, null)
                                    .create()
                                    .show()
                            } else {
                                progressDialog
                                    .apply {
                                        setMessage(getString(R.string.uploading))
                                        show()
                                    }

                                viewModel.uploadCover(uri)
                            }
                        } catch (e: FileNotFoundException) {
                            AppGlobals.showToast(R.string.file_not_found, 0)
                        }
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the dialog, built on the activity, from staying on screen once the view is gone.
        dismissProgressDialog()
    }

    // Asks for the camera permission, or opens the picker right away if it is already granted
    fun queryWritePermission(requestCode: Int) {
        val permissions = listOf(Manifest.permission.CAMERA)
        // activity!! throws if the fragment is not attached, so this must run only while it is.
        val missingPermissions = PermissionUtils.filterNotGranted(activity!!, permissions)
        if (missingPermissions.isEmpty()) {
            val intent = StatusMappings.createPickerIntent(requireContext())
            requireActivity().startActivityForResult(intent, requestCode)
        } else {
            // Only the permissions still missing are asked for, under the same request code that
            // onRequestPermissionsResult then hands to the picker.
            requestPermissions(missingPermissions, requestCode)
        }
    }

    private fun onAvatarUriFetched(uri: Uri?) {
        // Uses the same view and placeholder as the loaded user's avatar, so the new image
        // replaces it in place.
        binding.coverAvatarView
            .setImageUrl(
                uri.toString(),
                R.drawable.avatar_placeholder_60dp
            )
    }

    private fun onCoverUriFetched(uri: Uri?) {
        // The cover image is set on coverAvatarView as well, through setCoverUrl instead of
        // setImageUrl.
        binding.coverAvatarView
            .setCoverUrl(uri.toString())
    }

    private fun onViewModelStatusChange(status: SaveResult?) {
        // A null status or any status not listed leaves the dialog and screen unchanged.
        when (status) {
            // The profile loaded: the fields are filled, so the loading dialog goes away.
            SaveResult.LOADED, SaveResult.SUCCESS -> dismissProgressDialog()

            SaveResult.FAILED -> {
                dismissProgressDialog()
                Toast.makeText(requireContext(), R.string.generic_network_error, Toast.LENGTH_SHORT).show()
            }

            else -> {} // Do nothing.
        }
    }

    private fun onProfileUpdateStatusChanged() {
        // Runs on each updateStatus emission, closing the saving dialog whether or not the save
        // worked.
        dismissProgressDialog()

        // Only a saved profile is told as updated; a failed save is told as a network error.
        AppGlobals.showToast(if (viewModel.updateStatus.value == SaveResult.UPDATED) R.string.profile_updated else R.string.generic_network_error, 0)
        // A saved profile closes the screen with RESULT_OK, so the profile reloads its header.
        if (viewModel.updateStatus.value == SaveResult.UPDATED) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    /**
     * The isShowing check lets this run from several places, including more than once, without
     * dismissing a closed dialog.
     */
    fun dismissProgressDialog() =
        if (progressDialog.isShowing) progressDialog.dismiss()
        else Unit

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?) = EditProfileFragment().apply { arguments = args }
    }
}
