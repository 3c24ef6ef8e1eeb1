package app.upload.release

import android.view.View
import com.ixnoto.viewer.upload.release.ReleaseFragment

/**
 * Acts as a (view, photoRelease) callback; every actionId currently routes to the fragment's item
 * menu for that release.
 */
class ReleaseActionHandler(private val fragment: ReleaseFragment,
                           private val actionId: Int) : (@ParameterName(name = "view") View, @ParameterName(name = "photoRelease") LicensingReleaseInfo) -> Unit {

    override fun invoke(view: View, photoRelease: LicensingReleaseInfo) {
        when (actionId) {
            else ->
                fragment.showItemMenu(view, photoRelease)
        }
    }

}
