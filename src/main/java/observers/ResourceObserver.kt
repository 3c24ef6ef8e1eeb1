/*
 * Fills the resource details screen when its resource arrives: the fragment's bindResource runs
 * first, and then the description, the avatar and the hiding of both shimmers follow.
 */
package observers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.dispatch.ImageLoader
import com.ixnoto.core.models.Resource
import com.ixnoto.viewer.R
import com.ixnoto.viewer.resources.ResourceDetailsFragment

/**
 * A loaded resource, by [kind]: 2 the resource details screen shows it whole (header, description,
 * creator) and drops its loading shimmers.
 */
class ResourceObserver(private val kind: Int, private val target: Any) : Observer<Resource> {

    override fun onChanged(value: Resource) {
        if (kind == 2) {
            val fragment = target as ResourceDetailsFragment
            // A fragment without a view, whether not yet created or already destroyed, gets
            // nothing from this value.
            val view = fragment.view ?: return
            fragment.bindResource(value)
            // A null description clears the text instead of leaving the old one in place.
            view.findViewById<TextView>(R.id.resource_details_text_View).text = value.description.orEmpty()
            // With no creator or no avatar URL, the load is skipped and the avatar view keeps what
            // it showed.
            value.creator?.avatarUrl?.let {
                ImageLoader.getInstance().load(it, view.findViewById<ImageView>(R.id.avatar_image_view), R.color.medium_grey)
            }
            // The shimmers are hidden only here, so they stay visible until a resource arrives.
            view.findViewById<View>(R.id.resource_detail_shimmer).visibility = View.GONE
            view.findViewById<View>(R.id.resource_detail_bottom_shimmer).visibility = View.GONE
        }
    }
}
