package app.upload.release

import android.view.View
import com.ixnoto.viewer.upload.release.ReleaseFragment

/**
 * Acts as a (view, photoRelease) callback; every actionId currently routes to the fragment's item
 * menu for that release.
 */
class ReleaseActionHandler(private val fragment: ReleaseFragment,
                           private val actionId: Int) : (@ParameterName(name = "view") Any?, @ParameterName(name = "photoRelease") Any?) -> Unit {

    // The lists also hand it (release, 0) for a deleted release's retry; only a (view, release)
    // call opens the menu.
    override fun invoke(view: Any?, photoRelease: Any?) {
        when (actionId) {
            else ->
                if (view is View) fragment.showItemMenu(view, photoRelease as LicensingReleaseInfo)
        }
    }

}

/** The property release list's retry callback (PhotoReleaseAdapter2). */
typealias ReleaseRetryCallback = ReleaseActionHandler
