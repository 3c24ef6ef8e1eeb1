/*
 * Answers the feed's add-to-gallery dialog: every outcome closes the dialog. Choosing at least one
 * gallery also shows a snackbar saying the photo was added.
 */
package com.ixnoto.viewer.home.homefeed

import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.dialog.AddToGalleryDialog
import snackbar.SnackbarFactory
import snackbar.SnackbarFactory.SnackbarData

/** The feed's add-to-gallery dialog's outcome: the photo added says so; the dialog closes. */
class GalleriesCallback(private val fragment: FeedListeners) : AddToGalleryDialog.AddToGalleryDialogListener {
    override fun onGalleriesChosen(dialog: AddToGalleryDialog, galleries: List<Gallery>) {
        dialog.dismiss()
        // After the fragment loses its activity, the dialog still closes but no snackbar appears.
        val activity = fragment.activity ?: return
        if (galleries.isNotEmpty()) SnackbarFactory.create(activity, SnackbarData(2, R.string.feed_added_to_gallery)).build().show()
    }

    override fun onCreateRequested(dialog: AddToGalleryDialog) {
        dialog.dismiss()
    }

    override fun onCancelled(dialog: AddToGalleryDialog) {
        dialog.dismiss()
    }
}
