/*
 * Binds DetailItem rows whose icon resource decides the look. A tv row shows a circular avatar
 * loaded from the item's extra string, a mask row shows extra as a trailing drawable id, and any
 * other row shows only the label. Setting items does not refresh the list, so a caller that
 * changes it must notify the adapter itself.
 */
package app.photos.grid

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.dipToPx
import app.dispatch.DispatchHolder
import app.loading2.ArcSpinnerDrawable
import compat.ContextColorHelper
import com.ixnoto.viewer.R
import details.DetailItem

/**
 * Shows icon rows backed by [DetailItem]s (mode 0). The mode that listed the cast routes of
 * androidx.mediarouter's dialog (library internals merged into this class) was taken out.
 * The tint fields hold the row click callbacks.
 */
class RouteListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every entry is cast to DetailItem when bound or tapped, so any other type fails at runtime.
     */
    var items = ArrayList<Any>()
    val context: Any
    val mode: Int
    /**
     * Each callback field is typed Any and cast by CardClickListener on tap: the three tint fields
     * take no argument, activeTint takes the row text and host takes a Boolean.
     */
    var defaultTint: Any? = null
    var selectedTint: Any? = null
    var disabledTint: Any? = null
    var activeTint: Any? = null
    var host: Any? = null

    constructor(ctx: Context) {
        mode = 0
        context = ctx
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (mode) {
            0 ->
                holder.let { h ->
                    val adapterHolder = h as PhotoViewHolder
                    val label = adapterHolder.label
                    val item = items[position] as DetailItem
                    // iconRes must be a non-null Number here; unlike in PhotoInfoAdapter, a null
                    // icon throws.
                    label.setCompoundDrawableAt((item.iconRes as Number).toInt(), 0)
                    // Trims surrounding whitespace, e.g. "  Den " shows as "Den"; a null text
                    // clears the label.
                    label.text = (item.text as String?)?.trim()?.toString()

                    val iconRes = (item.iconRes as Number).toInt()
                    val ctx = context as Context
                    val iconView = adapterHolder.icon
                    val avatarView = adapterHolder.avatar

                    when (iconRes) {
                        R.drawable.ic_tv_24 -> {
                            label.tintCompoundDrawable(Color.WHITE, ctx.getColor(R.color.f4491a), 0)

                            // A non-String extra becomes null before loadInto, yet it still leaves
                            // the avatar visible below.
                            DispatchHolder.getInstance()
                                .loadInto(item.extra as? String, avatarView)
                            avatarView.borderWidth = 3.dipToPx
                            avatarView.setBorderColor(ContextColorHelper.getColor(ctx, android.R.color.transparent))
                            avatarView.foreground = ArcSpinnerDrawable()
                            avatarView.visibility = if (item.extra == null) View.GONE else View.VISIBLE
                            // Every branch sets the visibility of both views because holders are
                            // recycled; skipping one could leave the previous row's avatar or icon
                            // showing.
                            iconView.visibility = View.GONE
                        }
                        R.drawable.ic_mask_24 -> {
                            label.tintCompoundDrawable(Color.WHITE, ctx.getColor(R.color.ContentTertiary), 0)
                            // extra is read as a drawable id; a missing or non-Int value becomes
                            // 0, which hides the icon.
                            val iconResId = (item.extra as? Int) ?: 0
                            iconView.setImageResource(iconResId)
                            avatarView.visibility = View.GONE
                            iconView.visibility = if (iconResId == 0) View.GONE else View.VISIBLE
                        }
                        else -> {
                            label.tintCompoundDrawable(Color.WHITE, ctx.getColor(R.color.ContentTertiary), 0)
                            iconView.visibility = View.GONE
                            avatarView.visibility = View.GONE
                        }
                    }
                }
            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (mode) {
            0 ->
                PhotoViewHolder(
                    this,
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.g8, parent, false),
                )
            else -> throw IllegalStateException()
        }
}
