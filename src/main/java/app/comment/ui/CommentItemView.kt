/*
 * A ConstraintLayout row for one comment: the constructor inflates the layout, gathers its child
 * views into a CommentItemBinding and wires avatar, report and reply taps to
 * CommentItemClickListener codes 0, 1 and 2. bind then fills the row from a Comment, which the
 * click listeners read back through the comment property. bind must therefore run before any tap,
 * since reading an unset lateinit comment throws. Mentions in the message are styled and made
 * tappable.
 */
package app.comment.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.recycler.ItemBindable
import app.binding.CommentItemBinding
import com.ixnoto.core.models.Comment
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.feed.images.DateFormats
import app.licensing.LicensingClickableSpan
import java.util.regex.Pattern
import views.ViewFinder
import widgets.ConstraintLayoutParams

/**
 * Row view for a single comment reply, showing the author's avatar,
 * name, posting time and message.
 */
class CommentItemView : ConstraintLayout, ItemBindable {

    val binding: CommentItemBinding
    lateinit var comment: Comment
    /**
     * Set by whoever owns the row; while it is null, taps on the row do nothing.
     */
    var commentListener: CommentActionListener2? = null

    constructor(context: Context) : super(context, null, 0) {
        LayoutInflater.from(context).inflate(R.layout.comment_item_view, this)
        val avatarView = requireChildView<CircleImageView>(R.id.comment_imageview)
        val firstText = requireChildView<TextView>(2131362310)
        val secondText = requireChildView<TextView>(2131362367)
        val reportView = requireChildView<ImageView>(R.id.report_imageview)
        val replyView = requireChildView<TextView>(R.id.reply_textview)
        val lastText = requireChildView<TextView>(2131363857)

        binding = CommentItemBinding(this, avatarView, firstText, secondText, reportView, replyView, lastText)
        // Full width, with the height wrapping its content, so the row grows with long messages.
        layoutParams = ConstraintLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        avatarView.setOnClickListener(CommentItemClickListener(this, 0))
        reportView.setOnClickListener(CommentItemClickListener(this, 1))
        replyView.setOnClickListener(CommentItemClickListener(this, 2))
    }

    /** Looks up a required child view, throwing with its resource name when it is missing. */
    private fun <T : View> requireChildView(id: Int): T {
        // T is erased, so this cast is unchecked; a view of the wrong type fails only where the
        // result is assigned to a typed variable.
        @Suppress("UNCHECKED_CAST")
        return ViewFinder.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    override fun bind(dataItem: Identifiable) {
        comment = dataItem as Comment
        // May be null when the comment has no user; it is passed to the loader as it is.
        val user = comment.user?.avatarUrl
        DispatchHolder.getInstance()
            .loadInto(
                user, binding.avatarImageView
            )
        binding.nameTextView
            .text =
            comment.user?.displayName
        binding.dateTextView
            .text =
            DateFormats.shortRelativeTimeFromString(
                comment.milliAfterCreatedAt ?: ""
            )
        // The name is unique per comment id, for example "avatar_42", and openCommentUserProfile
        // passes it on as the transition name.
        binding.avatarImageView.transitionName = "avatar_" + comment.id
        val message: Spannable = SpannableString(comment.message)
        // Highlight @mentions and make them open the mentioned user's profile
        val p = Pattern.compile("@[^@ ]*")
        val m = p.matcher(
            comment.message ?: ""
        )
        while (m.find()) {
            val color = resources.getColor(R.color.five_hundred_px_blue)
            message.setSpan(ForegroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            message.setSpan(StyleSpan(Typeface.BOLD), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Offsets from the raw message are applied to the spannable's text; starting at start
            // + 1 drops the @, so "@anna" gives "anna".
            val userName = message.toString().substring(m.start() + 1, m.end())
            val clickableSpan = LicensingClickableSpan(2, this, userName)

            message.setSpan(clickableSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.messageTextView.text = message
        // LinkMovementMethod routes taps on the text to the clickable spans; without it the
        // mentions are styled but cannot be tapped.
        binding.messageTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
