package listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.play_billing.s0_2

/**
 * The button of a page's empty state, by [kind]: 5 the liked photos page (RenviRioFragment, [target])
 * shown limited to a member without a membership: it opens the membership upgrade.
 */
class EmptyStateActionListener(private val kind: Int, private val target: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            5 -> s0_2.q((target as Fragment).requireContext())
        }
    }
}
