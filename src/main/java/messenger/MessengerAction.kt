/*
 * Turns an action code into a call on the messenger page loaded in the fragment's WebView, run as
 * a Runnable because WebView calls need the UI thread. Codes 0, 1 and 4 splice the fragment's
 * userLegacyId between single quotes, so action 0 with id "abc" evaluates
 * messenger.blockUser('abc'). Results are discarded because the callback is null.
 */
package messenger

import com.ixnoto.viewer.R
import com.ixnoto.viewer.messenger.MessengerFragment
import app.binding.MessengerBinding

class MessengerAction(val fragment: MessengerFragment, val action: Int) : Runnable {
    override fun run() {
        // The binding is held as Any? and cast on each use, so a binding that is not a
        // MessengerBinding throws ClassCastException.
        var binding: Any?
        when (this.action) {
            0 -> {
                binding = this.fragment.binding
                (binding as MessengerBinding).webView.evaluateJavascript("messenger.blockUser('" + this.fragment.userLegacyId + "');", null)
            }
            1 -> {
                binding = this.fragment.binding
                (binding as MessengerBinding).webView.evaluateJavascript("messenger.unblockUser('" + this.fragment.userLegacyId + "');", null)
            }
            2 -> {
                // The activity title changes before the page is asked to open the blocked-users
                // view.
                this.fragment.requireActivity().setTitle(R.string.blocked_users_title)
                binding = this.fragment.binding
                (binding as MessengerBinding).webView.evaluateJavascript("messenger.goToBlockedUsers();", null)
            }
            4 -> {
                binding = this.fragment.binding
                (binding as MessengerBinding).webView.evaluateJavascript("messenger.deleteMessages('" + this.fragment.userLegacyId + "');", null)
            }
            5 -> {
                binding = this.fragment.binding
                (binding as MessengerBinding).webView.evaluateJavascript("messenger.markAllAsRead();", null)
            }
            else -> {
                // Code 3 and any unlisted code reach this branch, hiding the new-chat button
                // before the page opens the new-message view.
                binding = this.fragment.binding
                (binding as MessengerBinding).newChatButton.hide()
                binding = this.fragment.binding
                (binding as MessengerBinding).webView.evaluateJavascript("messenger.goToNewMessage();", null)
            }
        }
    }
}
