/*
 * Shows one of two information dialogs from the signup screen when invoked as a view click
 * handler. Kind 0 uses one title and message pair from resources, and every other kind uses the
 * second pair. Both pairs go to InfoDialogs.show with the fragment's activity.
 */
package app.login

import android.view.View
import com.ixnoto.viewer.login.SignupFragment
import ui.InfoDialogs

class ShowInfoDialogAction(
    private val fragment: SignupFragment,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                with(fragment) {
                    // Nothing is shown once the fragment is detached, because activity is then
                    // null and the let block is skipped.
                    activity?.let { activity ->
                        resources.getString(2131952983).also { title ->
                            resources.getString(2131953308).also { string ->
                                InfoDialogs.show(activity, title, string)
                            }
                        }
                    }
                }
            }
            else -> {
                with(fragment) {
                    activity?.let { activity ->
                        resources.getString(2131952980).also { title ->
                            resources.getString(2131952925).also { string ->
                                InfoDialogs.show(activity, title, string)
                            }
                        }
                    }
                }
            }
        }
    }
}
