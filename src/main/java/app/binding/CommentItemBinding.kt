package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The views of a comment reply row (layout comment_item_view, merged into
 * app.comment.ui.CommentItemView): avatar, message, date, the options and reply buttons, and the
 * author's name.
 */
class CommentItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val avatarImageView: CircleImageView,
    @JvmField val messageTextView: TextView,
    @JvmField val dateTextView: TextView,
    @JvmField val reportImageView: ImageView,
    @JvmField val replyTextView: TextView,
    @JvmField val nameTextView: TextView,
)
