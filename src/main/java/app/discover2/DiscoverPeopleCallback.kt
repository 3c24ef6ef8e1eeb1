/*
 * Reacts to an input chosen by `kind`: kind 0 reads a result and may show a snackbar, and any
 * other kind reloads the fragment.
 */
package app.discover2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ui.messages.Snackbars
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.discover.people.DiscoverPeopleFragment

class DiscoverPeopleCallback(val fragment: DiscoverPeopleFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val apiResponse = input as StateResult<*>
                // Only a result whose state equals 5 shows a message, and the Boolean in `extra`
                // picks one of two string resources; the cast throws if `extra` is not a Boolean.
                if (apiResponse.state == 5) {
                    val message = if (apiResponse.extra as Boolean) 2131952177 else 2131952172
                    val root: SwipeRefreshLayout = fragment.binding.swipeLayout
                    Snackbars.make(root, Snackbars.getString(message), -1).show()
                }
            }
            else -> {
                // For these kinds the input is ignored.
                fragment.refresh()
            }
        }
    }
}
