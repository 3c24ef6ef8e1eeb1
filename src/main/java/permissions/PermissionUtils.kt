/*
 * Filters a permission list down to those that ContextCompat reports as not granted, keeps their
 * order, and returns them as an array.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    /** Those of [permissions] that the app has not been granted yet. */
    @JvmStatic
    fun filterNotGranted(context: Context, permissions: List<String>): Array<String> =
        permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }.toTypedArray()
}
