/*
 * Acts as a Boolean callback, and the type code picks what it does. Type 0 copies the value into
 * the enabled switch. Any other type refreshes the upload file map and the pager's image map and
 * error views. When the value is false, it also flags an empty password and shows the category
 * error if needed. It then shows a snackbar and moves the pager back to the current photo.
 */
package com.ixnoto.viewer.upload

import android.view.View
import com.ixnoto.viewer.R
import com.google.android.material.snackbar.Snackbar

class UploadFormStateCallback(private val activity: UploadFormActivityV2, private val type: Int) : (Boolean) -> Unit {
    override fun invoke(isValid: Boolean) {
        when(type) {
            0 -> activity.binding.enabledSwitch.isChecked = isValid
            else -> {
                activity.apply {
                    updateUploadFileMap()
                    // The tips banner shows exactly when the form is invalid.
                    bannerTipsShown = !isValid
                    uploadPhotosPagerAdapter.imageUrlMap = viewModel.pathToImageUri
                    uploadPhotosPagerAdapter.updateErrorViews()
                    if (!isValid) {
                        if (binding.passwordInput.getContent().isNullOrEmpty()) {
                            binding.passwordInput.setErrorState(true)
                        }
                        binding.categoryRequiredError.visibility =
                            if (viewModel.categoryLiveData.value == null || viewModel.categoryLiveData.value != -1) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        Snackbar.make(
                            binding.uploadSnackbarLayout,
                            R.string.failed_error_message_general,
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                        // Return the pager to the photo that is currently being uploaded
                        for ((currIndex, key) in viewModel.uploadInfoByPath.keys.withIndex()) {
                            // A key's position in uploadInfoByPath's iteration order is used as
                            // the pager index. If no key matches, the pager stays where it is.
                            if (key == viewModel.currentKey()) {
                                binding.pager.setCurrentItem(currIndex)
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
