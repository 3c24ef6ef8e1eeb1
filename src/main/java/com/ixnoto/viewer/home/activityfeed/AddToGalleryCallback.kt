/*
 * Dismisses the sheet both when galleries are chosen and when it is cancelled, checking isAdded
 * first. A create request is ignored.
 */
package com.ixnoto.viewer.home.activityfeed

import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.galleries.dialog.AddToGalleryDialog

/** The activity feed's add-to-gallery sheet: it closes once galleries were chosen or it was cancelled. */
class AddToGalleryCallback : AddToGalleryDialog.AddToGalleryDialogListener {
    override fun onGalleriesChosen(dialog: AddToGalleryDialog, galleries: List<Gallery>) {
        if (dialog.isAdded) dialog.dismiss()
    }

    override fun onCreateRequested(dialog: AddToGalleryDialog) {}

    override fun onCancelled(dialog: AddToGalleryDialog) {
        if (dialog.isAdded) dialog.dismiss()
    }
}
