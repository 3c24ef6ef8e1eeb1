/*
 * Backs a RecyclerView with a flat list of top-level comments, which may end with one placeholder
 * entry that stands for hidden spam. getItemViewType spots that placeholder by its id and message,
 * and onCreateViewHolder turns it into a HideShowCommentView, while every other entry becomes a
 * CommentItemView2. Replies are not rows of their own: addReply and removeComment change the
 * parent comment and redraw its row. Pages that arrive as StateResult values are routed into
 * setComments or appendComments.
 */
package app.comment.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loading.ProgressViewHolder
import com.ixnoto.core.models.Comment
import com.ixnoto.core.rest.ResultState
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R

class CommentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	companion object {
		const val TYPE_COMMENT = 1
		const val TYPE_SPAM = 2
	}

	/**
	 * Rows in display order; when present, the spam placeholder sits after the comments that were
	 * added with it.
	 */
	var comments = arrayListOf<Comment>()
	var commentListener: CommentActionListener2? = null
	var spamListener: HideShowClickListener? = null
	var spamVisible = true
	var spamCount: Int = 0

	fun setComments(spamCount: Int, commentItems: List<Comment>, showSpamComment: Boolean) {
		this.comments = ArrayList(commentItems)
		this.spamCount = spamCount
		if (spamCount > 0 && showSpamComment) {
			// Placeholder item rendered as the hidden-spam row
			this.comments.add(Comment(-1, message = "SPAM_COMMENT_TEXT"))
		}
		notifyDataSetChanged()
	}

	/**
	 * A page of the photo's comments as the comment request delivers it (a StateResult): the
	 * first page replaces the list, a next page is appended; other states leave the list as it is.
	 */
	@Suppress("UNCHECKED_CAST")
	fun setComments(result: Any?) {
		val page = result as? StateResult<*> ?: return
		val items = page.data as? List<Comment> ?: return
		when (page.state) {
			// A first page passes spamCount 0, so the stored spam count is reset and no spam row
			// is added.
			ResultState.SUCCESS -> setComments(0, Comment.sortCommentByDate(items), false)
			ResultState.APPENDED -> appendComments(Comment.sortCommentByDate(items), false)
		}
	}

	fun prependComment(comment: Comment) {
		comments.add(0, comment)
		notifyItemInserted(0)
	}

	/** A newly posted comment: the list is newest first, so it goes on top. */
	fun addComment(comment: Comment) = prependComment(comment)

	fun appendComments(nextCommentItems: List<Comment>, showSpamComment: Boolean) {
		val pos = comments.size
		this.comments.addAll(nextCommentItems)
		if (spamCount > 0 && showSpamComment) {
			this.comments.add(Comment(-1, message = "SPAM_COMMENT_TEXT"))
		}
		notifyItemRangeInserted(pos, nextCommentItems.size)
	}

	fun addReply(parent: Comment, child: Comment) {
		val pos = comments.indexOf(parent)
		// The shown-reply count grows only for an expanded parent whose count is not a multiple of
		// 7: 3 becomes 4 so the new reply appears, while 0 or 7 stay as they are.
		if ((parent.isExpand ?: false) && (parent.displayReplyCommentCount % 7) > 0) {
			parent.displayReplyCommentCount++
		}
		parent.addReply(child)
		notifyItemChanged(pos)
	}

	fun findComment(id: Int?): Comment?
			= comments.firstOrNull { it.getId() == id }

	override fun getItemCount(): Int = comments.size

	override fun getItemViewType(position: Int): Int {
		return if (comments[position].id == -1
			&& comments[position].message == "SPAM_COMMENT_TEXT") {
			TYPE_SPAM
		} else {
			TYPE_COMMENT
		}
	}

	fun removeComment(comment: Comment) {
		if (comment.isParent) {
			val pos = comments.indexOf(comment)
			comments.remove(comment)
			notifyItemRemoved(pos)
		} else {
			val parent = findComment(comment.parentId)
			parent?.run {
				// A removed reply lowers its parent's shown-reply count, clamped so that 0 stays 0
				// rather than going to -1.
				displayReplyCommentCount = (this.displayReplyCommentCount - 1).run {
					if (this < 0) {
						0
					} else {
						this
					}
				}
			}
			val pos = comments.indexOf(parent)
			parent?.removeReply(comment)
			notifyItemChanged(pos)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val itemView = holder.itemView
		if (itemView is CommentItemView2) {
			val comment = comments[position]
			itemView.bind(comment)
		} else if (itemView is HideShowCommentView) {
			itemView.apply {
				this.visible = spamVisible
				// spamVisible picks both the plural used for the count line and the hide or show
				// label of the toggle.
				binding.spamCountTextView.text = if (spamVisible)
					context.resources.getQuantityString(R.plurals.comment_spam, spamCount, spamCount)
				else
					context.resources.getQuantityString(R.plurals.comment_not_spam, spamCount, spamCount)
				binding.toggleTextView.text = if (spamVisible)
					context.getString(R.string.spam_hide)
				else
					context.getString(R.string.spam_show)
			}
		}
	}

	override fun  onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view: View
		when (viewType) {
			// Listeners are copied into each view when it is created, so they must be set before
			// the list first lays out its rows.
			TYPE_COMMENT -> {
				view = CommentItemView2(parent.context)
				view.commentListener = commentListener
			}
			TYPE_SPAM -> {
				view = HideShowCommentView(parent.context)
				view.onHideShowClickListener = spamListener
			}
			else -> {
				view = View(parent.context)
			}
		}
		return ProgressViewHolder(view)
	}

}
