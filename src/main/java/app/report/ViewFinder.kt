/*
 * Static factories that delegate to ReportContentFragment's photo and user constructors, so each
 * caller gets a new dialog.
 */
package app.report

import com.ixnoto.components.fragments.ReportContentFragment

/** The report dialogs of a photo. */
object ViewFinder {
    /** The dialog that reports the photo [photoId] of the user [userId]. */
    @JvmStatic
    fun newInstance(userId: Int, photoId: Int): ReportContentFragment = ReportContentFragment.newPhotoInstance(userId, photoId)

    /**
     * A second name for newInstance: the same arguments produce the same kind of photo report
     * dialog.
     */
    @JvmStatic
    fun createReportDialog(userId: Int, photoId: Int): ReportContentFragment = newInstance(userId, photoId)

    /** The dialog that reports the user [userId] (the user details sheet's report). */
    @JvmStatic
    fun newReportFragment(userId: Int): ReportContentFragment = ReportContentFragment.newUserInstance(userId)
}
