package app.photos.grid

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.v_2
import androidx.mediarouter.app.w_2
import androidx.mediarouter.app.x_2
import androidx.mediarouter.app.y_2
import androidx.mediarouter.app.z_2
import androidx.recyclerview.widget.RecyclerView
import app.core.dipToPx
import app.dispatch.DispatchHolder
import app.loading2.ArcSpinnerDrawable
import colors.ContextColorHelper
import details.DetailItem
import media.AiDataResponse
import themes.AppEnvironment
import java.io.IOException

/**
 * Mode 0 shows icon rows backed by [DetailItem]s; mode 1 lists the routes of a [z_2] below a title header.
 * The tint fields hold route icons in mode 1 and row click callbacks in mode 0.
 */
class RouteListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode 0 expects DetailItem entries and mode 1 expects w_2 entries; the other mode's casts
     * fail on a wrong type.
     */
    var items = ArrayList<Any>()
    val context: Any
    val mode: Int
    /**
     * In mode 0 these four fields hold row click callbacks; in mode 1 they hold Drawables resolved
     * from theme attributes.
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

    constructor(listener: z_2) {
        mode = 1
        // host must be the z_2, because refreshItems and the icon stream lookup cast it back to
        // z_2.
        host = listener
        // In mode 1 context stores a LayoutInflater, not a Context, and onCreateViewHolder relies
        // on that.
        context = LayoutInflater.from(listener.i_2)
        val rawCtx = listener.i_2
        defaultTint = AppEnvironment.resolveDrawable(rawCtx, R.attr.a_w)
        selectedTint = AppEnvironment.resolveDrawable(rawCtx, R.attr.screenPadding)
        disabledTint = AppEnvironment.resolveDrawable(rawCtx, R.attr.d_q)
        activeTint = AppEnvironment.resolveDrawable(rawCtx, R.attr.d_p)
        // Runs last, so the tint Drawables are already set before any row can bind.
        refreshItems()
    }

    /**
     * Rebuilds the list with one title row first, then one row per route; mode 0 adapters must not
     * call this because host is not a z_2 there.
     */
    fun refreshItems() {
        items.clear()
        val listener = host as z_2
        items.add(w_2(listener.i_2.getString(R.string.a7s)))
        for (entry in listener.k as ArrayList<AiDataResponse>) items.add(w_2(entry))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        when (mode) {
            // In mode 1 the view type comes from the w_2 entry itself: 1 is the title header and 2
            // is a route row.
            1 -> items[position].let { (it as w_2).b as Int }
            else -> super.getItemViewType(position)
        }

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
                    // The icon drawable is set first and tinted afterwards by the branch below.
                    label.setCompoundDrawableAt((item.iconRes as Number).toInt(), 0)
                    label.text = (item.text as String?)?.trim()?.toString()

                    val iconRes = (item.iconRes as Number).toInt()
                    val ctx = context as Context
                    val iconView = adapterHolder.icon
                    val avatarView = adapterHolder.avatar

                    when (iconRes) {
                        R.drawable.ic_tv_24 -> {
                            label.tintCompoundDrawable(Color.WHITE, ctx.getColor(R.color.f4491a), 0)

                            DispatchHolder.getInstance()
                                .loadInto(item.extra as? String, avatarView)
                            avatarView.borderWidth = 3.dipToPx
                            avatarView.setBorderColor(ContextColorHelper.getColor(ctx, android.R.color.transparent))
                            avatarView.foreground = ArcSpinnerDrawable()
                            // Hides the avatar when there is no URL to load, so a recycled row
                            // never shows the previous image.
                            avatarView.visibility = if (item.extra == null) View.GONE else View.VISIBLE
                            iconView.visibility = View.GONE
                        }
                        R.drawable.ic_mask_24 -> {
                            label.tintCompoundDrawable(Color.WHITE, ctx.getColor(R.color.ContentTertiary), 0)
                            // A missing or non-Int extra becomes 0, which clears the image and
                            // hides the icon view.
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
            else ->
                holder.let { h ->
                    val viewType = getItemViewType(position)
                    val item = items[position] as w_2
                    // View types other than 1 and 2 bind nothing, and onCreateViewHolder already
                    // throws for them.
                    if (viewType != 1) {
                        if (viewType == 2) {
                            val adapterHolder = h as y_2
                            val component = item.a as AiDataResponse
                            val root = adapterHolder.a
                            root.visibility = View.VISIBLE
                            // Every bind resets the row to a visible root with c hidden, clearing
                            // state left by recycling.
                            adapterHolder.c.visibility = View.INVISIBLE
                            root.setOnClickListener(x_2(adapterHolder, component))
                            adapterHolder.d.text = component.name
                            val adapter = adapterHolder.e
                            val iconUri = component.iconUri ?: null
                            var thumb: Drawable? = null
                            // A failed or empty stream leaves thumb null, so the code falls back
                            // to a theme icon below.
                            if (iconUri != null) {
                                try {
                                    val stream =
                                        (adapter.host as z_2)
                                            .i_2.contentResolver
                                            .openInputStream(iconUri)
                                    thumb = Drawable.createFromStream(stream, null)
                                } catch (ioe: IOException) {
                                    iconUri.toString()
                                }
                            }
                            if (thumb == null) {
                                thumb =
                                    when (component.deviceType) {
                                        1 -> adapter.selectedTint as Drawable?
                                        2 -> adapter.disabledTint as Drawable?
                                        else ->
                                            if (component.isGroup()) {
                                                adapter.activeTint as Drawable?
                                            } else {
                                                adapter.defaultTint as Drawable?
                                            }
                                    }
                            }
                            adapterHolder.b.setImageDrawable(thumb)
                        }
                    } else {
                        val adapterHolder = h as v_2
                        val text = item.a.toString()
                        adapterHolder.a.text = text
                    }
                }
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
            else -> {
                // This cast holds only because the z_2 constructor stored a LayoutInflater in
                // context.
                val inflater = context as LayoutInflater
                when (viewType) {
                    1 ->
                        inflater.inflate(R.layout.yb, parent, false).let { bar ->
                            v_2(bar).apply {
                                a = bar.findViewById(R.id.toolbar_title)
                            }
                        }
                    2 ->
                        y_2(this, inflater.inflate(R.layout.a0n, parent, false))
                    else -> throw IllegalStateException()
                }
            }
        }
}
