/*
 * On a click with kind 0, shares the loaded resource's title and link as plain text through the
 * system chooser; other kinds do nothing.
 */
package resourcedetails

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.viewer.R

/** The share button of a screen, by [kind]: 0 the resource details' resource (its title and link). */
class ShareClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) {
            val fragment = target as Fragment
            // Gets the model already stored for this fragment, so the fragment must have created
            // it through its factory first. Nothing is shared until the resource has loaded.
            val resource = ViewModelProvider(fragment).get(ResourceDetailsViewModel::class.java).resource.value ?: return
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, resource.title)
                .putExtra(Intent.EXTRA_TEXT, resource.link)
            fragment.startActivity(Intent.createChooser(send, fragment.getString(R.string.share_via)))
        }
    }
}
