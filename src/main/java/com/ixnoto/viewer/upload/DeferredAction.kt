/*
 * Runs one of several deferred UI or state actions, chosen by kind and applied to target, so
 * callers can post the work to a Handler as a Runnable. Each branch casts target to the type its
 * kind expects, so a mismatched pair throws ClassCastException when run. Any kind not matched
 * explicitly falls to the last branch, which treats target as a UserListFragment.
 */
package com.ixnoto.viewer.upload

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import android.graphics.drawable.Animatable as AnimatedDrawable
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.viewer.search.SearchActivity
import app.util.DensityUtils as Dimensions
import com.google.android.material.snackbar.Snackbar as PopupMessage
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * kind and target must be created as a matching pair, for example 0 with a PhotoUploadViewModel,
 * as PhotoMetadataSubscriber does.
 */
class DeferredAction(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as PhotoUploadViewModel
                viewModel.requestAiData(true, true)
            }
            1 -> {
                val photoView = target as PhotoView
                val offset = Dimensions.dipToPx(10)
                val drawable = photoView.placeholderDrawable
                if (drawable != null) {
                    // The placeholder is drawn at its intrinsic size, shifted 10 dp right and down
                    // from the view's top-left corner.
                    drawable.setBounds(offset, offset, drawable.intrinsicWidth + offset, drawable.intrinsicHeight + offset)
                    // Removing before adding leaves the drawable in the overlay once, even if this
                    // action runs again.
                    photoView.getOverlay().remove(drawable)
                    photoView.getOverlay().add(drawable)
                }
            }
            2 -> {
                val monitor = (target as UploadService).uploadMonitor
                val photo = (target as UploadService).photo
                val imageUri = (target as UploadService).imageUri
                val uploadState = 0
                // photo and imageUri must be set before this runs, or the !! checks throw.
                val item = PhotoUploadItem(photo!!, uploadState, imageUri!!)
                // A new state-0 entry replaces any earlier entry stored under the same photo id.
                monitor.uploadStates[photo.getId()] = item
                val entities = listOf(item)
                val changeInfo = monitor.changeInfo
                val flags = UploadMonitor.flags
                changeInfo.notifyChanged(flags, entities, false)
                FirebaseCrashlytics.getInstance().log("Notifying upload started")
            }
            8 -> {
                val binding = (target as SearchActivity).binding
                val searchView = binding.searchView as SearchView
                searchView.isFocusable = true
                // Focus is taken before the keyboard is toggled, so typed input goes to the search
                // view.
                searchView.requestFocus()
                val manager = (target as SearchActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.toggleSoftInput(0, 2)
            }
            10 -> {
                val drawable = target as Drawable
                // Drawables that cannot animate are left untouched.
                if (drawable is AnimatedDrawable) {
                    drawable.start()
                }
            }
            13 -> {
                (target as PopupMessage).show()
            }
            else -> {
                (target as UserListFragment).request!!.tryLoad()
            }
        }
    }
}
