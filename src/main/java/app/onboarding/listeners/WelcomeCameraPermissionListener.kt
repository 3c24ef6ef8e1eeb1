/*
 * Handles taps on the welcome onboarding page. Action 0 asks for the camera permission only if it
 * is not yet granted; if it is already granted, it opens the camera from the host activity. Both
 * paths use request code 102. Any other action saves the profile.
 */
package app.onboarding.listeners

import android.view.View
import com.ixnoto.viewer.onboarding.pages.OnboardingWelcomeFragment
import com.ixnoto.viewer.upload.UploadIntentUtils as UploadIntents
import androidx.core.content.ContextCompat
import java.util.ArrayList
import java.util.Collections

class WelcomeCameraPermissionListener(private val fragment: OnboardingWelcomeFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val permissions = ArrayList<String>()
                permissions.add("android.permission.CAMERA")
                // With exactly one permission, this takes the listOf branch. The list is only read
                // afterwards.
                val requested: List<String> = when (permissions.size) {
                    0 -> emptyList()
                    1 -> listOf(permissions[0])
                    else -> Collections.unmodifiableList(ArrayList(permissions))
                }

                // Only ask for the permissions that are not granted yet
                val activity = fragment.activity!!
                val missing = ArrayList<String>()
                for (permission in requested) {
                    // Zero is PackageManager.PERMISSION_GRANTED, so granted permissions are
                    // skipped and missing keeps the rest.
                    if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
                        continue
                    }
                    missing.add(permission)
                }
                val missingArray = Array(missing.size) { missing.elementAt(it) }

                // An empty array means the camera is already allowed, so the intent starts at
                // once. Otherwise the answer comes back through the fragment's permission-result
                // callback with the same code 102.
                if (missingArray.isEmpty()) {
                    val intent = UploadIntents.getCameraIntent(fragment.requireContext())
                    fragment.activity?.startActivityForResult(intent, 102)
                } else {
                    fragment.requestPermissions(missingArray, 102)
                }
            }
            else -> {
                fragment.saveProfile()
            }
        }
    }

}
