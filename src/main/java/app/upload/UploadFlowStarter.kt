/*
 * Opens a photo's page of the web site in the signed-in web view.
 */
package app.upload

import android.app.Activity
import com.ixnoto.components.webviews.LoggedWebViewFragment

/**
 * The photo full screen's "Order a print": the photo's page of the web site, where its prints are
 * ordered, opens in the signed-in web view.
 */
object UploadFlowStarter {
    @JvmStatic
    fun startUploadFlow(activity: Activity, photoId: Int, fromUpload: Boolean) {
        // A relative path, e.g. photo 42 gives /photo/42.
        LoggedWebViewFragment.startInstance(activity, LoggedWebViewFragment.makeArgs("/photo/$photoId"))
    }
}
