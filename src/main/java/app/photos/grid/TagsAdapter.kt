/*
 * A RecyclerView adapter whose fixed viewType picks one of four modes over a single untyped items
 * list. Mode 0 shows tag text, 1 shows comments, 2 shows keyword suggestions with a row layout per
 * keyword source, and any other value shows selectable filter items. Each method casts items to
 * the type of one mode, so a list must only be filled and queried through the methods of the
 * adapter's own mode.
 */
package app.photos.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.comment.ui.CommentActionListener2
import app.comment.ui.CommentItemView as CommentReplyView
import app.loading.ProgressViewHolder
import app.photos2.PhotoViewHolder
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.FilterItem
import com.ixnoto.viewer.R
import keywords.Keyword
import keywords.KeywordSource
import keywords.SuggestionViewHolder

class TagsAdapter(
    @JvmField val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds CharSequence, Comment, Keyword or FilterItem entries depending on viewType; the tags
     * setter and setFilterItems replace the whole list.
     */
    @JvmField
    var items: MutableList<Any> = mutableListOf()

    @JvmField
    var commentListener: Any? = null

    /** Mode 2: runs with the tapped keyword (ClickDispatcher kind 2). */
    var listener: ((Keyword) -> Unit)? = null

    /** FilterItem mode: runs once a tap changed the selection (ClickDispatcher kind 4). */
    var callback: (() -> Unit)? = null

    /**
     * The flag is ignored; this builds the same adapter as the primary constructor.
     */
    constructor(viewType: Int, flag: Boolean) : this(viewType)

    /** Mode 0: the tags shown (the photo full screen's selected tags). */
    var tags: List<CharSequence>
        get() = items.map { it as CharSequence }
        set(value) {
            // Does not notify the adapter, so the caller must refresh the views after assigning.
            items = value.toMutableList()
        }

    /** Mode 0: runs with the tapped tag. */
    var onTagClick: ((Any?) -> Unit)? = null

    fun setFilterItems(data: List<FilterItem>) {
        // Builds new FilterItem objects from name and id only, so later changes to selected touch
        // these copies and not the caller's list.
        items = data.map<FilterItem, Any> { FilterItem(it.name, it.id) }.toMutableList()
        notifyDataSetChanged()
    }

    fun addKeyword(keyword: Keyword) {
        // User keywords stay grouped before other sources: with [U1, U2, A], adding user keyword
        // U3 finds index 2 and gives [U1, U2, U3, A]. If every item is a user keyword,
        // indexOfFirst gives -1 and it is appended.
        if (keyword.type == KeywordSource.USER) {
            // User keywords go in front of the first keyword of another source
            val firstOtherIndex = items.indexOfFirst {
                (it as Keyword).type != KeywordSource.USER
            }
            val insertIndex = if (firstOtherIndex == -1) items.size else firstOtherIndex
            items.add(insertIndex, keyword)
            notifyItemInserted(insertIndex)

        } else {
            items.add(keyword)
            notifyItemInserted(items.size - 1)
        }

    }

    fun clearSelection() {
        items.forEach { (it as FilterItem).selected = false }
        notifyDataSetChanged()
    }

    /**
     * Compares lowercased values, so "Cat" finds "cat"; returns the first match, or null when none
     * matches.
     */
    fun findKeyword(keywordValue: String): Keyword? {
        return items.firstOrNull { item ->
            (item as Keyword).value.lowercase() ==
                    keywordValue.lowercase()
        } as Keyword?
    }

    /**
     * Joins the ids of selected items in list order, e.g. selected ids 3 and 7 give "3,7"; with
     * none selected the result is empty.
     */
    fun getSelectedIdsString(): String {
        return items.mapNotNull {
            if ((it as FilterItem).selected) it.id else null
        }.joinToString(",")
    }

    fun selectFromIdsString(idsString: String?) {
        // Null leaves the current selection untouched, unlike any string, which first clears every
        // item.
        if (idsString == null) return

        // Reset all selections
        items.forEach { item ->
            (item as FilterItem).selected = false
        }

        // Mark selected items
        idsString.split(",").forEach { id ->
            items.forEach {
                // Every item with a matching id is selected, and ids with no matching item are
                // ignored.
                if ((it as FilterItem).id == id) {
                    it.selected = true
                }
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            // Every mode counts the same list, so each branch returns its size.
            0 -> items.size
            1 -> items.size
            2 -> items.size
            else -> items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            // The KeywordSource ordinal becomes the row type that onCreateViewHolder maps to a
            // layout; other modes return the default type.
            2 -> (items[position] as Keyword).type.ordinal
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        itemViewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {

            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.progress_container, parent, false)
                ProgressViewHolder(view).apply {
                    itemView.setOnClickListener {
                        // Rebinds the first row, then passes the tapped item's text; if the holder
                        // has no position, getOrNull(-1) yields null and the callback receives
                        // null.
                        notifyItemChanged(0)
                        onTagClick?.invoke(items.getOrNull(bindingAdapterPosition)?.toString())
                    }
                }
            }

            1 -> {
                val view = CommentReplyView(parent.context)
                // The listener is read only when a view is created, so it must be set before rows
                // are inflated.
                view.commentListener = commentListener as CommentActionListener2?
                ProgressViewHolder(view)
            }

            2 -> {
                // Only ordinals 0 to 2 have a layout; any other source type throws here.
                val layoutId = when (itemViewType) {
                    0 -> R.layout.item_ai_comment
                    1 -> R.layout.item_mention
                    2 -> R.layout.item_keyword
                    else -> throw RuntimeException("error type")
                }

                val view = LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)

                SuggestionViewHolder(this, view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_photo_tag, parent, false)
                PhotoViewHolder(this, view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (viewType) {

            0 -> {
                val item = items[position] as CharSequence
                (holder.itemView as TextView).text = item
            }

            1 -> {
                val comment = items[position] as Comment
                (holder.itemView as CommentReplyView).bind(comment)
            }

            2 -> {
                val h = holder as SuggestionViewHolder
                h.label.text = items[position].let { it as Keyword }.value
            }

            else -> {
                val h = holder as PhotoViewHolder
                val item = items[position] as FilterItem

                h.titleView?.text = item.name

                val selected = item.selected
                h.imageView?.isSelected = selected
                // Selected items show the circle drawable, while resource 0 clears the image for
                // unselected ones.
                h.imageView?.setImageResource(
                    if (item.selected)
                        R.drawable.selected_circle
                    else
                        0
                )
            }
        }
    }
}
