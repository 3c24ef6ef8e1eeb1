/*
 * Handles taps on a RouteListAdapter row: kind 0 is set on the whole row and any other kind on its
 * trailing icon. Each tap reads the DetailItem at the holder's current adapter position and calls
 * one of the adapter's callback fields, chosen by the row's icon resource. A null field makes the
 * tap do nothing.
 */
package app.photos.grid

import android.view.View
import com.ixnoto.viewer.R
import details.DetailItem

class CardClickListener(
    val adapter: RouteListAdapter,
    val holder: PhotoViewHolder,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val item = adapter.items[holder.bindingAdapterPosition] as DetailItem
                // Rows whose icon is none of these four drawables ignore the tap.
                when ((item.iconRes as Number).toInt()) {
                    R.drawable.ic_speaker_24 -> (adapter.defaultTint as (() -> Unit)?)?.invoke()
                    R.drawable.ic_screen_share_24 -> (adapter.selectedTint as (() -> Unit)?)?.invoke()
                    R.drawable.ic_tv_24 -> (adapter.disabledTint as (() -> Unit)?)?.invoke()
                    R.drawable.ic_mask_24 -> (adapter.activeTint as ((Any) -> Unit)?)?.invoke(item.text!!)
                }
            }
            else -> {
                val item = adapter.items[holder.bindingAdapterPosition] as DetailItem
                if ((item.iconRes as Number).toInt() == R.drawable.ic_mask_24) {
                    // Reports whether the row currently shows the drawable 2131231177 as its extra icon.
                    (adapter.host as ((Boolean) -> Unit)?)?.invoke(item.extra == 2131231177)
                }
            }
        }
    }
}
