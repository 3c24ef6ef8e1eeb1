/*
 * Shows or hides the new-chat floating action button of the fragment held by a MessengerJsBridge;
 * it is posted to the UI thread by the bridge's two setNavigationBarRightAction overloads. A
 * visible value of exactly 1 shows the button and any other value hides it. The bridge passes its
 * launch mode as visible, so launch mode 1 shows the button while modes 0 and 2 hide it. The
 * action value (0 from the JavaScript-facing overload, 1 from the other) selects between two
 * branches that run the same show and hide steps.
 */
package messenger

import com.ixnoto.viewer.messenger.MessengerFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabVisibilityTask(val visible: Int, val bridge: MessengerJsBridge, val action: Int) : Runnable {
    override fun run() {
        when (this.action) {
            0 -> {
                if (this.visible == 1) {
                    // The fragment and its button are read when the task runs, not when it is
                    // built, so a fragment detached in between makes the task a no-op.
                    val fragment: MessengerFragment? = this.bridge.fragment
                    if (fragment != null) {
                        val button: FloatingActionButton? = fragment.newChatFloatButton
                        if (button != null) {
                            button.show()
                        }
                    }
                } else {
                    // Any visible value other than 1 lands here, for example 0 or 2, and hides the
                    // button.
                    val fragment: MessengerFragment? = this.bridge.fragment
                    if (fragment != null) {
                        val button: FloatingActionButton? = fragment.newChatFloatButton
                        if (button != null) {
                            button.hide()
                        }
                    }
                }
            }
            else -> {
                if (this.visible == 1) {
                    val fragment: MessengerFragment? = this.bridge.fragment
                    if (fragment != null) {
                        val button: FloatingActionButton? = fragment.newChatFloatButton
                        if (button != null) {
                            button.show()
                        }
                    }
                } else {
                    val fragment: MessengerFragment? = this.bridge.fragment
                    if (fragment != null) {
                        val button: FloatingActionButton? = fragment.newChatFloatButton
                        if (button != null) {
                            button.hide()
                        }
                    }
                }

            }
        }
    }
}
