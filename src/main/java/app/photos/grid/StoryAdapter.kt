/*
 * The constructor's viewType acts as a fixed mode, separate from the per-position item type that
 * getItemViewType returns. Modes 0 and 1 bind (drawable id, text) pairs into the same g_ layout
 * with different holder classes, while mode 2 builds its views in code. Setting story or entries
 * does not refresh the list, so callers must notify the adapter themselves.
 */
package app.photos.grid

import listeners.PhotoTapCallback
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.dipToPx
import com.ixnoto.viewer.R
import app.foryou.listeners.DispatchingClickListener
import app.loading.ProgressViewHolder
import compat.ContextColorHelper
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.Story
import rows.TextRowViewHolder

/**
 * Modes 0 and 1 show icon/text rows from [entries]; any other mode shows the photos of [story]
 * with its full text as the second item.
 */
class StoryAdapter(val context: Context, val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var story: Story? = null
    /**
     * Null only in mode 2; modes 0 and 1 read it through !!, so assigning null there makes
     * counting or binding throw.
     */
    var entries: ArrayList<Pair<Int, String>>? = if (viewType == 2) null else ArrayList()

    /** Modes 0 and 1: what a tap on a row runs (its string id and the view; DispatchingClickListener 27). */
    var rowActionHandler: ((Any?, Any?, Any?, Any?) -> Unit)? = null

    /** Mode 2: what a tap on a photo runs with the view, the photo and the story's photos (kind 25). */
    var photoTapHandler: PhotoTapCallback? = null

    fun setActionDispatcher(handler: (Any?, Any?, Any?, Any?) -> Unit) {
        rowActionHandler = handler
    }

    fun setEntryClickHandler(handler: PhotoTapCallback) {
        photoTapHandler = handler
    }

    override fun getItemCount(): Int = when (viewType) {
        0 -> entries!!.size
        1 -> entries!!.size
        else -> {
            val photos = story?.photosInStory
            // Adds one slot for the story text: 3 photos give 4 items, while no story or no photos
            // give 0, which hides the text too.
            if (photos.isNullOrEmpty()) 0 else photos.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int = when (viewType) {
        // Only position 1 is the text item (type 1); all other positions are photo cards (type 0).
        2 -> if (position == 1) 1 else 0
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> holder.let { h ->
                val adapterHolder = h as SingleTextViewHolder
                adapterHolder.label.text = entries!![position].second
                adapterHolder.label.setCompoundDrawableAt(entries!![position].first, 0)
            }
            1 -> holder.let { h ->
                val adapterHolder = h as TextRowViewHolder
                val label = adapterHolder.label
                label.text = entries!![position].second
                label.setCompoundDrawableAt(entries!![position].first, 0)
            }
            else -> when (getItemViewType(position)) {
                0 -> holder.let { h ->
                    val v = h.itemView as PhotoCoverViewV2
                    // Position 0 shows photo 0 and each later position p shows photo p-1, stepping
                    // over the text slot: with 3 photos, positions 0, 2 and 3 show photos 0, 1 and
                    // 2.
                    val photo = if (position == 0) story?.photosInStory?.get(0) else
                        story?.photosInStory?.get(position - 1)
                    if (photo != null) {
                        v.bind(photo)
                        // The listener is replaced on each bind so that a recycled card reports
                        // its current photo.
                        v.setOnClickListener(DispatchingClickListener(25, photo, this))
                    }
                }
                1 -> holder.let { h ->
                    (h.itemView as TextView).text = story?.fullStory
                }
            }
        }
    }

    /**
     * Mode 2 inflates no layout; both item kinds are built in code and wrapped in
     * ProgressViewHolder, and itemType picks between them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> SingleTextViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.g_, parent, false),
        )
        1 -> TextRowViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.g_, parent, false),
        )
        else -> ProgressViewHolder(
            if (itemType == 1) {
                TextView((context)).apply {
                    setTextAppearance(R.style.WebHeader)
                    setTextColor(ContextColorHelper.getColor(parent.context, R.color.d4s))
                    setPadding(16.dipToPx, 16.dipToPx, 16.dipToPx, 16.dipToPx)
                }
            } else {
                PhotoCoverViewV2(parent.context).apply {
                    setCardRadius(0F)
                    // Set explicitly because the card is not inflated against a parent; it spans
                    // the parent's width and takes its height from its content.
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            },
        )
    }
}
