/*
 * Routes a click to the comment list fragment: action 0 resets the input, and any other value
 * submits the comment.
 */
package app.comment.ui

import android.view.View
import com.ixnoto.viewer.comments.CommentListFragment

class CommentListClickListener(val fragment: CommentListFragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.resetInput()
            else -> fragment.submitComment()
        }
    }
}
