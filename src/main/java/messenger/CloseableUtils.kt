/*
 * Starts the messenger screen through FragmentStackActivity and builds the bundle that the screen
 * reads. openMessenger and startInstance open it for a result with no arguments. buildBundle
 * serves callers that pass the arguments themselves.
 */
package messenger

import android.app.Activity
import android.os.Bundle
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.viewer.messenger.MessengerFragment

/** Opens the messenger (MessengerFragment in a FragmentStackActivity) and builds its arguments. */
object CloseableUtils {

    /**
     * Opens the messenger's conversation list for a result: the screen answers [requestCode] with
     * MessengerFragment.hasUnreadMessagesKey set when unread messages are left.
     */
    @JvmStatic
    fun openMessenger(activity: Activity, requestCode: Int) = startInstance(activity, requestCode)

    /**
     * The same start as openMessenger; both names open the conversation list without arguments.
     */
    @JvmStatic
    fun startInstance(activity: Activity, requestCode: Int) =
        FragmentStackActivity.startForResult(activity, MessengerFragment::class.java, null, requestCode)

    /** The arguments that MessengerFragment reads: a conversation's user, or a page path. */
    @JvmStatic
    fun buildBundle(userDisplayName: String?, blockUserPath: String?, userLegacyId: String?): Bundle {
        // Null values are left out rather than stored, so the fragment finds those keys absent.
        val args = Bundle()
        // The display name and the legacy id use literal keys, while the block path uses the
        // fragment's own key constant.
        if (userDisplayName != null) args.putString("userDisplayName", userDisplayName)
        if (blockUserPath != null) args.putString(MessengerFragment.blockUserPathKey, blockUserPath)
        if (userLegacyId != null) args.putString("userLegacyId", userLegacyId)
        return args
    }
}
