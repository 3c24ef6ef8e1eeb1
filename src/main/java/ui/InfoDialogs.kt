/*
 * Opens an information page by handing the activity, URL and title to
 * ParcelHelper.openUrlWithTitle.
 */
package ui

import android.app.Activity
import app.util.ParcelHelper

/** The information pages of the sign-up screen (terms, privacy): the page at [url] under [title]. */
object InfoDialogs {

    @JvmStatic
    fun show(activity: Activity, url: String, title: String) = ParcelHelper.openUrlWithTitle(activity, url, title)
}
