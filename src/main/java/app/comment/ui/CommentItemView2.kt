/*
 * Draws one comment row. The constructor inflates the layout, gathers its children into a
 * CommentRowBinding, sets up a nested list of replies and wires five click targets. bind fills the
 * row from a Comment, turning @mentions into bold, colored, clickable spans, and then calls
 * refreshReplies. refreshReplies decides how many replies are listed and what the see-more control
 * says. It reads the lateinit comment, so it must not run before the first bind.
 */
package app.comment.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.dipToPx
import decorations.SpacingItemDecoration as SpacingDecoration
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.feed.images.DateFormats
import app.licensing.LicensingClickableSpan
import app.photos.grid.TagsAdapter
import app.recycler.ItemBindable
import com.ixnoto.core.models.Comment
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.regex.Pattern

class CommentItemView2(context: Context) : ConstraintLayout(context, null, 0), ItemBindable {

	private val  binding: CommentRowBinding
	private val  repliesAdapter = TagsAdapter(1, false)

	lateinit var  comment: Comment
	/**
	 * Passed on to the replies adapter during refreshReplies, so a new listener reaches the
	 * replies only at the next refresh.
	 */
	var  commentListener: CommentActionListener2? = null

	init {
		repliesAdapter.items = arrayListOf()

		// Inflating with this as root attaches the layout's children here, which is where
		// findRequiredView searches.
		LayoutInflater.from(context).inflate(R.layout.view_comment_item2, this)

		val avatarView: CircleImageView = findRequiredView(R.id.avatar_image_view)
		val messageView: TextView = findRequiredView(R.id.comment_text_view)
		val dateView: TextView = findRequiredView(R.id.date_text_view)
		val hideView: TextView = findRequiredView(R.id.hide_text_view)
		val moreButton: ImageView = findRequiredView(R.id.more_button)
		val repliesView: TextView = findRequiredView(R.id.replies_text_view)
		val replyRecycleView: RecyclerView = findRequiredView(R.id.reply_recycle_view)
		val replyView: TextView = findRequiredView(R.id.reply_text_view)
		val nameView: TextView = findRequiredView(R.id.username_text_view)
		this.binding = CommentRowBinding(this, avatarView, messageView, dateView, hideView, moreButton, repliesView, replyRecycleView, replyView, nameView)

		layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

		binding.paginationStore.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		binding.paginationStore.adapter = repliesAdapter
		binding.paginationStore.addItemDecoration(SpacingDecoration(12.dipToPx, 0, 8, 0, false))

		// All five targets share one listener class and are told apart only by the index 0 to 4.
		avatarView.setOnClickListener(ReplyCommentClickListener(this, 0))
		moreButton.setOnClickListener(ReplyCommentClickListener(this, 1))
		replyView.setOnClickListener(ReplyCommentClickListener(this, 2))
		repliesView.setOnClickListener(ReplyCommentClickListener(this, 3))
		hideView.setOnClickListener(ReplyCommentClickListener(this, 4))
	}

	// Looks up a child of the inflated layout and fails with the resource name when it is missing
	@Suppress("UNCHECKED_CAST")
	private fun <T : View> findRequiredView(id: Int): T =
		views.ViewFinder.findChildViewById(this, id) as T? ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

	override fun bind(dataItem: Identifiable) {
		this.comment = dataItem as Comment

		DispatchHolder.getInstance().loadInto(comment.user?.avatarUrl, binding.listenersByKey)
		binding.merger.text = comment.user?.displayName

		// A missing creation time is passed on as an empty string.
		binding.listAdapters.text = DateFormats.shortRelativeTimeFromString(comment.milliAfterCreatedAt ?: "")

		// A transition name unique to each comment id lets shared-element transitions match this
		// avatar.
		binding.listenersByKey.transitionName = "avatar_${comment.id}"
		val spannable = SpannableString(comment.message)
		// Highlights @mentions and makes them clickable
		val pattern = Pattern.compile("@[^@ ]*")
		val matcher = pattern.matcher(comment.message ?: "")
		while (matcher.find()) {
			val color = resources.getColor(R.color.f500px_teal)
			spannable.setSpan(ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			spannable.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			// The clickable span gets the name without its leading @.
			val username = spannable.toString().substring(matcher.start() + 1, matcher.end())
			spannable.setSpan(LicensingClickableSpan(3, this, username), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		binding.adapters.text = spannable


		// Without a link movement method the clickable spans would not receive taps.
		binding.adapters.movementMethod = LinkMovementMethod.getInstance()
		refreshReplies()
	}

	fun  refreshReplies() {
		if (!comment.replies.isEmpty()) {
			// The see-more control shows only while some replies are still hidden: with none shown
			// it counts all replies, otherwise only the rest, so 5 replies with 2 shown read as 3
			// remaining.
			if (comment.replies.size != comment.displayReplyCommentCount) {
				binding.pageStore.visibility = View.VISIBLE

				if (comment.displayReplyCommentCount == 0) {
					binding.pageStore.text = if (comment.replies.size == 1)
						context.getString(R.string.comment_see_reply_singular)
					else
						context.getString(R.string.comment_see_replies, comment.replies.size)
				} else {
					binding.pageStore.text = context.getString(R.string.comment_see_remaining_replies, comment.replies.size - comment.displayReplyCommentCount)
				}
			} else {
				binding.pageStore.visibility = View.GONE
			}
		} else {
			binding.pageStore.visibility = View.GONE
		}
		binding.itemStore.visibility = if (comment.displayReplyCommentCount != 0) View.VISIBLE else View.GONE
		repliesAdapter.commentListener = commentListener
		// Replies are sorted by date and the first displayReplyCommentCount of them are listed; a
		// count above the number of replies makes subList throw.
		repliesAdapter.items = Comment.sortCommentByDate(comment.replies).subList(0, comment.displayReplyCommentCount).toMutableList<Any>()
		repliesAdapter.notifyDataSetChanged()
		// A null isExpand counts as collapsed, and the nested list is also hidden when there are
		// no replies.
		binding.paginationStore.setVisibility(if (comment.isExpand ?: false && comment.replies.size != 0) View.VISIBLE else View.GONE)
	}
}
