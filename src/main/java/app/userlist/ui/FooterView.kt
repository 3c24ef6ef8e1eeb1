/*
 * Footer row that inflates footer_item_view into itself and exposes its count TextView through a
 * binding. Construction throws NullPointerException naming the resource when count_text is
 * missing.
 */
package app.userlist.ui

import androidx.viewbinding.ViewBindings
import com.ixnoto.viewer.R
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import databinding.FragmentUserListBinding as DispatchHolder

class FooterView
@JvmOverloads
constructor(context: Context) : FrameLayout(context, null, 0) {
  val binding: DispatchHolder

  init {
    inflate(context, R.layout.footer_item_view, this)
    val countText: TextView =
        ViewBindings.findChildViewById<TextView>(this, R.id.count_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.count_text))
    // The TextView is stored as the binding's target, which PaginatedUserAdapter casts back to
    // TextView.
    binding = DispatchHolder(16, countText, this)
  }
}
