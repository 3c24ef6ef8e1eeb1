package app.comment.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The views of a comment row (layout view_comment_item2, merged into CommentItemView2), under the
 * names that the row reads: avatar (listenersByKey), message (adapters), date (listAdapters), the
 * hide-replies link (itemStore), the see-replies link (pageStore), the replies list
 * (paginationStore) and the author's name (merger).
 */
class CommentRowBinding(
    @JvmField val root: View,
    @JvmField val listenersByKey: CircleImageView,
    @JvmField val adapters: TextView,
    @JvmField val listAdapters: TextView,
    @JvmField val itemStore: TextView,
    @JvmField val moreButton: ImageView,
    @JvmField val pageStore: TextView,
    @JvmField val paginationStore: RecyclerView,
    @JvmField val replyView: TextView,
    @JvmField val merger: TextView,
)
