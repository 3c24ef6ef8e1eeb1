/*
 * RecyclerView adapter that shows DetailItem rows. Each row has an icon with text in a PxTextView
 * and an optional avatar in a CircleImageView. The avatar source, item's third, is loaded through
 * DispatchHolder. Every holder is created with a DispatchingClickListener of kind 26 that is given
 * this adapter and the holder.
 */
package story

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.dipToPx
import app.dispatch.DispatchHolder
import app.foryou.listeners.DispatchingClickListener
import app.loading.ProgressViewHolder
import app.loading2.ArcSpinnerDrawable
import detailitems.DetailItem
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.R
import compat.ContextColorHelper
import de.hdodenhof.circleimageview.CircleImageView

class StoryDetailAdapter constructor(@JvmField val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows are read by position on each bind, so after changing this list the adapter must be
     * notified before the view shows it.
     */
    @JvmField var items: ArrayList<DetailItem> = ArrayList()
    @JvmField var onDismiss: (() -> Unit)? = null
    @JvmField var onItemClick: (() -> Unit)? = null
    @JvmField var onItemLongClick: (() -> Unit)? = null

    /** What a tap on the info, edit and add rows runs (DispatchingClickListener kind 26 picks one by the row's icon). */
    @JvmField var info: (() -> Unit)? = null
    @JvmField var edit: (() -> Unit)? = null
    @JvmField var add: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<PxTextView>(R.id.title).run {
            // Item's first is a drawable resource id passed to setCompoundDrawableAt. Only
            // vsco_filter_marking_24dp gets item_alert_red as tint, while every other icon gets
            // backgroundForegroundColor.
            text = items[position].second
            setCompoundDrawableAt(items[position].first.toInt(), 0)
            if (items[position].first == R.drawable.vsco_filter_marking_24dp) {
                tintCompoundDrawable(Color.WHITE, this@StoryDetailAdapter.context.getColor(R.color.item_alert_red), 0)
            } else {
                tintCompoundDrawable(Color.WHITE, this@StoryDetailAdapter.context.getColor(R.color.backgroundForegroundColor), 0)
            }
        }
        holder.itemView.findViewById<CircleImageView>(R.id.ava).run {
            // The avatar is hidden when third is null, yet loadInto is still called with it.
            // Border and ArcSpinnerDrawable foreground are set on every bind because views are
            // reused.
            visibility = if (items[position].third == null) View.GONE else View.VISIBLE
            DispatchHolder.getInstance().loadInto(items[position].third, this)
            borderWidth = dipToPx(3)
            borderColor = ContextColorHelper.getColor(this@StoryDetailAdapter.context, android.R.color.transparent)
            foreground = ArcSpinnerDrawable()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_profile_item, parent, false)
        val r = ProgressViewHolder(view)
        // The listener is attached once per created holder, not on each bind, with this adapter
        // and the holder passed in.
        r.itemView.setOnClickListener(DispatchingClickListener(26, this, r))
        return r
    }
}
