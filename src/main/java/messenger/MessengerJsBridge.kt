/*
 * Receives calls from the messenger page's JavaScript and applies them to the attached activity
 * and fragment. Both fields are set from outside, and while either is null the steps that need it
 * are skipped. JavascriptInterface methods run off the UI thread, so fragment fields are written
 * directly but view work is posted through runOnUiThread as FabVisibilityTask, FragmentRunnable or
 * TouchRunnable.
 */
package messenger

import android.app.Activity
import android.webkit.JavascriptInterface
import com.ixnoto.viewer.R
import com.ixnoto.viewer.messenger.MessengerFragment
import app.gallery.detail.FragmentRunnable
import touch.TouchRunnable

class MessengerJsBridge {
    var activity: Activity? = null
    var fragment: MessengerFragment? = null

    @JavascriptInterface
    fun haveNewMessages(stillHaveString: String) {
        val fragment: MessengerFragment? = this.fragment
        if (fragment != null) {
            // Only the exact string "true" counts; "True", "1" or an empty string all clear the
            // flag.
            fragment.hasUnreadMessages = stillHaveString == "true"
        }
    }

    @JavascriptInterface
    fun navigationStateChange() {
    }

    @JavascriptInterface
    fun setNavigationBarRightAction(launchMode: Int, legacyUserId: String?, rightTitle: String?, newMessageVisible: Boolean, blockVisible: Boolean) {
        val activity: Activity? = this.activity
        if (activity != null) {
            // The launch mode doubles as the visibility value, so mode 1 shows the new-chat button
            // and modes 0 and 2 hide it.
            activity.runOnUiThread(FabVisibilityTask(launchMode, this, 0))
        }
        val fragment: MessengerFragment? = this.fragment
        if (fragment != null) {
            fragment.launchMode = launchMode
            // Modes 0 and 1 hide every menu item and clear the user id.
            if (launchMode == 0 || launchMode == 1) {
                fragment.showMarkReadItem = false
                fragment.showNewChatItem = false
                fragment.showProfileItem = false
                fragment.showDeleteItem = false
                fragment.showBlockItem = false
                fragment.userLegacyId = ""
            }
            if (launchMode == 2) {
                // xor true negates, so mark-read is offered exactly when new-message is not:
                // newMessageVisible true gives showMarkReadItem false.
                fragment.showMarkReadItem = newMessageVisible xor true
                fragment.showNewChatItem = newMessageVisible
                fragment.showProfileItem = true
                fragment.showDeleteItem = true
                fragment.showBlockItem = blockVisible
                // In mode 2 a null legacyUserId throws NullPointerException after the earlier
                // flags are already set.
                fragment.userLegacyId = legacyUserId!!
                // The right title is required in this mode
                rightTitle!!
            }
        }
        // Posted after the fragment fields are written, so FragmentRunnable 8 runs against the
        // updated flags.
        if (activity != null) {
            activity.runOnUiThread(FragmentRunnable(8, this))
        }
    }

    /**
     * Without the annotation this overload is reachable only from Kotlin; it toggles the button
     * and leaves the fragment's flags untouched.
     */
    fun setNavigationBarRightAction(launchMode: Int) {
        val activity: Activity? = this.activity
        if (activity != null) {
            activity.runOnUiThread(FabVisibilityTask(launchMode, this, 1))
        }
    }

    @JavascriptInterface
    fun setNavigationBarTitle(titleString: String) {
        var title: String? = titleString
        val activity: Activity? = this.activity
        if (titleString.length == 0) {
            // An empty title falls back to the localized messages string; with no activity it
            // becomes null, but nothing is posted then.
            title = if (activity != null) activity.getString(R.string.messages) else null
        }
        if (activity != null) {
            activity.runOnUiThread(TouchRunnable(11, this, title))
        }
    }
}
