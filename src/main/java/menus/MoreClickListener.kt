/*
 * Builds and shows a new popup menu on each click of the more button. Only kind 1 does anything,
 * and the link that gets copied is the one the details view model holds at the moment of the
 * click.
 */
package menus

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.viewer.R
import resourcedetails.ResourceDetailsViewModel

/** The more button of a screen, by [kind]: 1 the resource details' menu, which copies the resource's link. */
class MoreClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 1) {
            val fragment = target as Fragment
            // ViewModelProvider(fragment) returns the fragment's own view model, so the link is
            // the one that screen loaded; with no resource or no link, no menu opens.
            val link = ViewModelProvider(fragment).get(ResourceDetailsViewModel::class.java).resource.value?.link ?: return
            val menu = PopupMenu(view.context, view)
            menu.menu.add(R.string.copy_link)
            menu.setOnMenuItemClickListener {
                val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The link serves as both the clip's label and its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(link, link))
                true
            }
            menu.show()
        }
    }
}
